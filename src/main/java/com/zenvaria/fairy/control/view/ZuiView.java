/*
 * Adds nothing to GonView; the constructor exists so layout XML can inflate it with its
 * attributes.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonView;

/**
 * The TV plain view (a GonView).
 */
public class ZuiView extends GonView {

    public ZuiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
