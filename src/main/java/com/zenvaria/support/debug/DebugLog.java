/*
 * Holds one static flag for debug output. It reads false until setEnabled is called.
 */
package com.zenvaria.support.debug;

/**
 * Switch for debug-only output, set once at start-up from the build type.
 */
public final class DebugLog {

    private static boolean enabled;

    private DebugLog() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
