/*
 * Adds nothing to GonImageView; the constructor exists so layout XML can inflate it with its
 * attributes.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonImageView;

/**
 * The TV image view (a GonImageView).
 */
public class ZuiImageView extends GonImageView {

    public ZuiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
