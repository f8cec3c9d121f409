/*
 * Adds nothing to GonTextView; the constructor exists so layout XML can inflate it with its
 * attributes.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonTextView;

/**
 * The TV text view (a GonTextView).
 */
public class ZuiTextView extends GonTextView {

    public ZuiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
