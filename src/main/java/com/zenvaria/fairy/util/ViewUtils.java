/*
 * init computes one scale factor from the device's longer screen side, and the setters multiply
 * design sizes by that factor. init must run before any setter, or sizes stay at a factor of 1.
 */
package com.zenvaria.fairy.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes given in design pixels of a 1920 wide screen, scaled to the screen. Negative sizes
 * (MATCH_PARENT, WRAP_CONTENT) are kept.
 */
public final class ViewUtils {

    private static final float DESIGN_WIDTH = 1920f;
    private static float scale = 1f;

    private ViewUtils() {
    }

    public static void init() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Using the longer side keeps the factor the same in portrait and landscape. For example,
        // 1280x720 gives 1280 / 1920 ≈ 0.667, so 300 design pixels become 200.
        scale = Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
    }

    private static int scale(int size) {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged. Other sizes are rounded;
        // for example, 100 at 0.667 gives 67.
        return size < 0 ? size : Math.round(size * scale);
    }

    public static void setTextSize(TextView view, float size) {
        // The size is set in raw pixels so that the display density is not applied on top of the
        // design scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
    }

    public static void setLayout(View view, int width, int height, int left, int top) {
        setLayoutWithMargins(view, width, height, left, top, 0, 0);
    }

    public static void setLayoutWithMargins(View view, int width, int height, int left, int top, int right, int bottom) {
        // The view must already have layout params, for example from inflation into a parent.
        // Margins are set only when the params support them.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = scale(width);
        params.height = scale(height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(scale(left), scale(top), scale(right), scale(bottom));
        }
        // Setting the params back on the view makes it request a new layout.
        view.setLayoutParams(params);
    }
}
