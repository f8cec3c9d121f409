/*
 * Checks that RoundCornerLayout accepts a radius set in code, both before its first measure and
 * after layout, and then draws without throwing.
 */
package com.zenvaria.c.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerLayoutTest {

    /** A radius set in code, on a layout with none from XML, before and after it has its size. */
    @Test
    public void radiusSetInCodeClipsWithoutFailing() {
        // false: the radius is set before measuring and again after layout; true: it is set only
        // after the layout has its 100 by 100 size.
        for (boolean sizedFirst : new boolean[]{false, true}) {
            RoundCornerLayout layout = new RoundCornerLayout(RuntimeEnvironment.getApplication());
            if (!sizedFirst) {
                layout.setRoundCorner(8);
            }
            int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
            layout.measure(exactly, exactly);
            layout.layout(0, 0, 100, 100);
            layout.setRoundCorner(8);
            // There is no assertion: passing means measure, layout, the radius call and drawing
            // into a bitmap of the same size raised nothing.
            layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        }
    }
}
