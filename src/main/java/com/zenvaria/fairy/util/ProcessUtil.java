/*
 * Tells whether the calling process is the app's main process. It finds the running process whose
 * pid matches this process and compares that process's name with the package name.
 */
package com.zenvaria.fairy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class ProcessUtil {

    private ProcessUtil() {
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null. In that case, and when no entry has this pid,
        // the answer falls through to true.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
