/*
 * Checks that gon_ attributes in design units are scaled to pixels using the display metrics
 * handed to ScaleHelper. On a 1280x720 mdpi screen against a 1920x1080 design, the factor is
 * 1280/1920 = 720/1080 = 2/3. The layout params are read after the view is added with WRAP_CONTENT
 * params, so the gon sizes must replace the values passed to addView.
 */
package com.zenvaria.support.gonzalez;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sunshine.turbo.R;
import com.zenvaria.fairy.control.view.ZuiTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GonScaleTest {

    /** A 1280x720 screen: design units (1920x1080) shrink to two thirds. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void gonSizesFollowTheDisplay() {
        Context context = RuntimeEnvironment.getApplication();
        // ScaleHelper is a shared instance; its metrics are set from this test's configuration
        // before the view is built and reads its attributes.
        ScaleHelper.getInstance().setDisplayMetrics(context.getResources().getDisplayMetrics());
        ZuiTextView view = new ZuiTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gon_width, "300")
                .addAttribute(R.attr.gon_height, "90")
                .addAttribute(R.attr.gon_padding, "30")
                .addAttribute(R.attr.gon_paddingLeft, "60")
                .addAttribute(R.attr.gon_marginLeft, "120")
                .build());
        new FrameLayout(context).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every value is scaled by 2/3: 300x90 becomes 200x60, marginLeft 120 becomes 80, and
        // padding 30 becomes 20 on every side except the left, where paddingLeft 60 gives 40.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(60, params.height);
        assertEquals(80, params.leftMargin);
        // No gon_marginTop is given, so the top margin stays 0.
        assertEquals(0, params.topMargin);
        assertEquals(40, view.getPaddingLeft());
        assertEquals(20, view.getPaddingTop());

        // A margin set later in design units is scaled too: 330 * 2/3 = 220.
        view.setGonMarginTop(330);
        assertEquals(220, params.topMargin);
    }
}
