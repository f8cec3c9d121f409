/*
 * Checks on-screen visibility by combining isShown, which walks up the parent chain, with
 * getGlobalVisibleRect, which is false when the view is clipped away entirely or lies off screen.
 */
package com.zenvaria.fairy.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ViewHelper {

    /**
     * True when the view and all its parents are visible and some part of it is on the screen.
     */
    public static boolean isVisible(Context context, View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
