/*
 * Debounces clicks across the whole app with one static timestamp, so a click on any view counts
 * against clicks on every other view.
 */
package com.zenvaria.fairy.util;

import android.os.SystemClock;

public final class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first click pass even when elapsedRealtime is still
     * small. For example, at now = 100, 100 - (-500) = 600, which is not below 500, so the click
     * is accepted.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickUtils() {
    }

    /**
     * True when the previous accepted click was less than 500 ms ago; a false answer accepts this
     * click, so a held key gets through twice a second.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
