/*
 * Sets up the marquee in the constructor only, so later calls to setSingleLine or setEllipsize on
 * an instance can switch it off.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonTextView;

/**
 * One line of text that scrolls (marquee) while the view is selected or focused.
 */
public class ZuiMarqueeTextView extends GonTextView {

    public ZuiMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
    }
}
