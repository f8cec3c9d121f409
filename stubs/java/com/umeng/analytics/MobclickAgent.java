/*
 * STAND-IN for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent (not in any public
 * Maven registry). Only the members the app calls; it reports page sessions to logcat instead of
 * the Umeng service.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "session start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session end: " + context.getClass().getSimpleName());
    }
}
