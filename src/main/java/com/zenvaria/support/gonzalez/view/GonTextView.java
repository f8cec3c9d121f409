/*
 * A TextView whose size, padding and margins are given in design units. It adds a helper that puts
 * a scaled icon to the left of the text. Padding is applied when the view is built, and size and
 * margins each time layout params are set.
 */
package com.zenvaria.support.gonzalez.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.helper.GonDelegate;
import com.zenvaria.support.gonzalez.helper.GonDelegateOwner;

/**
 * A TextView sized in design units.
 */
public class GonTextView extends TextView implements GonDelegateOwner {
    private GonDelegate helper;

    /**
     * The delegate is made after super, since it writes padding onto this view.
     */
    public GonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new GonDelegate(this);
        // Padding is applied here. Size and margins wait for setLayoutParams.
        helper.initAttrs(context, attrs);
    }

    /**
     * Shows icon left of the text, drawn iconWidth x iconHeight with padding between icon and
     * text; all three are design units.
     */
    public void setIconDrawable(Drawable icon, int padding, int iconWidth, int iconHeight) {
        ScaleHelper scaleHelper = ScaleHelper.getInstance();
        // setCompoundDrawables draws the drawable with the bounds it already has, so they must be
        // set first. Example: 48x48 at factor 0.667 gives 32x32 pixels.
        icon.setBounds(0, 0, scaleHelper.scale(iconWidth), scaleHelper.scale(iconHeight));
        // Clears any top, right or bottom compound drawable.
        setCompoundDrawables(icon, null, null, null);
        // The gap between the icon and the text, also scaled from design units.
        setCompoundDrawablePadding(scaleHelper.scale(padding));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper scales the Gon size and margins into params before super stores them.
        helper.applyLayoutParams(params);
        // Super receives params whose size and margins are already scaled.
        super.setLayoutParams(params);
    }

    @Override
    public GonDelegate getGonDelegate() {
        return helper;
    }
}
