/*
 * Meant to serve as the body of a focus listener. On each change it animates the view's scale to
 * 1.1 on focus, or back to 1 on loss, over 150 ms, starting from whatever scale the view has at
 * that moment.
 */
package com.zenvaria.fairy.util;

import android.view.View;

/**
 * The focus effect of cards and rows: a focused view grows a little, and shrinks back when it
 * loses focus.
 */
public class FocusHelper {

    private static final float FOCUSED_SCALE = 1.1f;
    private static final long DURATION_MS = 150;

    public static void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? FOCUSED_SCALE : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }
}
