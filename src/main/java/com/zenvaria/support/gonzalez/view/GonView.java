/*
 * A plain View whose size, padding and margins are given in design units. Padding is applied when
 * it is built, and size and margins each time layout params are set.
 */
package com.zenvaria.support.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaria.support.gonzalez.helper.GonDelegate;
import com.zenvaria.support.gonzalez.helper.GonDelegateOwner;

/**
 * A plain view sized in design units.
 */
public class GonView extends View implements GonDelegateOwner {
    private GonDelegate helper;

    /**
     * The delegate is made after super, since it writes padding onto this view.
     */
    public GonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new GonDelegate(this);
        // Padding is applied here. Size and margins wait for setLayoutParams.
        helper.initAttrs(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper scales the Gon size and margins into params before super stores them.
        helper.applyLayoutParams(params);
        // Super stores params that already hold the scaled pixel values.
        super.setLayoutParams(params);
    }

    @Override
    public GonDelegate getGonDelegate() {
        return helper;
    }
}
