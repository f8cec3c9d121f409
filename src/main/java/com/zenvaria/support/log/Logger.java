/*
 * Static gate for Android logcat output: every public method funnels into print, which writes only
 * after setEnabled(true) and only for priorities at or above the current config's minPriority. The
 * config and the enabled flag are shared process-wide.
 */
package com.zenvaria.support.log;

import android.util.Log;

/**
 * Tagged logger. Nothing is printed until setEnabled(true).
 */
public final class Logger {

    private static SupportConfigItem config = new SupportConfigItem();
    private static boolean enabled;

    private Logger() {
    }

    public static void setConfig(SupportConfigItem item) {
        config = item;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        print(Log.ERROR, tag, Log.getStackTraceString(tr));
    }

    private static void print(int priority, String tag, String msg) {
        // config must not be null once logging is enabled, since it is read here; with minPriority
        // Log.ERROR only error() gets through, because ERROR outranks VERBOSE, DEBUG and INFO.
        if (enabled && priority >= config.minPriority) {
            // String.valueOf turns a null message into the text "null" rather than passing null
            // on.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
