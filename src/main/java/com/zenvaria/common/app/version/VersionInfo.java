/*
 * Lazily created singleton for the app version. The fields start at the build's values, and load
 * replaces them with what the package manager reports for the installed package, returning the
 * instance for chaining.
 */
package com.zenvaria.common.app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenvaria.fairy.BuildConfig;

/**
 * Version of the installed app, read from its package by load(); the build's values until then.
 */
public final class VersionInfo {

    private String versionCode = String.valueOf(BuildConfig.VERSION_CODE);
    private String versionName = BuildConfig.VERSION_NAME;

    private VersionInfo() {
    }

    private static class Holder {
        private static final VersionInfo INSTANCE = new VersionInfo();
    }

    public static VersionInfo getInstance() {
        return Holder.INSTANCE;
    }

    public VersionInfo load(Context context) {
        try {
            // Flag 0 asks for the basic package info only.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is stored as text, so 42 becomes "42".
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Android release and API level, e.g. "9/28".
     */
    public String getSdkInfo() {
        return Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }
}
