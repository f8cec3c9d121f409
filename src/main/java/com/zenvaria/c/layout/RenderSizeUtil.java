/*
 * Computes a render view size as a two-element {width, height} array by truncating the layout
 * dimensions to ints, logging the inputs and the result under the "render" tag.
 */
package com.zenvaria.c.layout;

import android.util.Log;

import com.zenvaria.player.PlayerManager;

public class RenderSizeUtil {

    private RenderSizeUtil() {
    }

    public static int[] computeRenderSize(float videoWidth, float videoHeight, float layoutWidth, float layoutHeight) {
        Log.i("render", "getRenderViewSize videoWidth:" + videoWidth + ",videoHeight:" + videoHeight
                + ",layoutWidth:" + layoutWidth + ",layoutHeight:" + layoutHeight);

        PlayerManager.getInstance()
                .getConfig().getAspectRatio();

        // The cast truncates toward zero, so a layout width of 719.8 becomes 719.
        int width = (int) layoutWidth;
        int height = (int) layoutHeight;

        Log.i("render", "getRenderViewSize width:" + width + "," +
                "height:" + height);
        return new int[]{width, height};
    }
}
