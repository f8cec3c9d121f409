/*
 * Adds nothing to GonSeekBar; the two-argument constructor lets layout XML inflate it and passes
 * the attributes straight through.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonSeekBar;

/**
 * The TV seek bar (a GonSeekBar).
 */
public class ZuiGonSeekBar extends GonSeekBar {

    public ZuiGonSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
