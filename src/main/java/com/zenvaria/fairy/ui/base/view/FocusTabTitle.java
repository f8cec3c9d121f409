/*
 * A focusable text tab that shows an icon and a title and switches between two backgrounds as
 * focus comes and goes.
 */
package com.zenvaria.fairy.ui.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

/**
 * A home-screen tab: an icon left of its title, with the focused and normal button backgrounds.
 */
public class FocusTabTitle extends GonTextView {

    public FocusTabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        // Starts with the unfocused background so the tab looks right before it is first focused.
        setBackgroundResource(R.drawable.btn_nor);
    }

    public void setIconAndTitle(@DrawableRes int iconRes, String title) {
        // Loads the drawable from the resource id and hands it to GonTextView.setIconDrawable with
        // fixed values.
        setIconDrawable(ContextCompat.getDrawable(getContext(), iconRes), 10, 40, 40);
        setText(title);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after super so the view's own focus handling finishes first; the background is then
        // the focused or normal drawable.
        setBackgroundResource(focused ? R.drawable.btn_foc : R.drawable.btn_nor);
    }
}
