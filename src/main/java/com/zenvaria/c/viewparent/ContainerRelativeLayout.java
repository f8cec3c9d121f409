/*
 * RelativeLayout that makes ViewGroup's protected attach and detach calls public through
 * ChildViewContainer, so outside code can move a child without a full remove and add.
 */
package com.zenvaria.c.viewparent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A screen root that lets ViewReparenter move a video view to its front for fullscreen and back.
 */
public class ContainerRelativeLayout extends RelativeLayout implements ChildViewContainer {

    public ContainerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        // Only widens access. A child detached with detachViewFromParent must be attached again or
        // removed before the next layout pass.
        super.attachViewToParent(child, index, params);
    }

    @Override
    public void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }
}
