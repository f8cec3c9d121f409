/*
 * Keeps one process-wide factor that every Gon view reads when it turns design units into pixels.
 * Views scale their padding as soon as they are built, so setDisplayMetrics has to run before they
 * are inflated.
 */
package com.zenvaria.support.gonzalez;

import android.util.DisplayMetrics;

/**
 * Turns design units (the layouts are drawn for a 1920x1080 screen) into pixels of the real
 * screen. Until display metrics are set, one design unit is one pixel.
 */
public class ScaleHelper {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private static final ScaleHelper INSTANCE = new ScaleHelper();

    private float factor = 1f;

    public static ScaleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The whole design must fit the screen, so the smaller of the two ratios is used.
     */
    public void setDisplayMetrics(DisplayMetrics metrics) {
        // Example: 1280x720 gives min(0.667, 0.667) = 0.667, and 2560x1080 gives min(1.333, 1.0) =
        // 1.0.
        factor = Math.min(metrics.widthPixels / DESIGN_WIDTH, metrics.heightPixels / DESIGN_HEIGHT);
    }

    public int scale(int size) {
        // Rounds to the nearest pixel: 100 units at 0.667 give 67.
        return Math.round(size * factor);
    }
}
