package com.zenvaria.support.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaria.support.gonzalez.helper.GonDelegate;
import com.zenvaria.support.gonzalez.helper.GonDelegateOwner;

/**
 * The common part of the Zui grids: a RecyclerView with the project's GridLayoutManager, Gon
 * sizes, and a selected position whose item takes the focus when the grid has it.
 */
public abstract class BaseGridView extends RecyclerView implements GonDelegateOwner {
    private GonDelegate helper;
    private int selectedPosition = NO_POSITION;

    public BaseGridView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, orientation));
        helper = new GonDelegate(this);
        helper.initAttrs(context, attrs);
    }

    /**
     * Scrolls to position; its item takes the focus once it is laid out and the grid has the
     * focus (at once, or when the focus next enters the grid).
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RecyclerView's own focus recovery during layout does not end a pending selection.
        int position = selectedPosition;
        super.onLayout(changed, l, t, r, b);
        selectedPosition = position;
        if (hasFocus()) {
            focusSelected();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return focusSelected() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus that reaches an item another way ends a pending selection.
        selectedPosition = NO_POSITION;
        super.requestChildFocus(child, focused);
    }

    private boolean focusSelected() {
        if (selectedPosition == NO_POSITION) {
            return false;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(selectedPosition);
        return holder != null && holder.itemView.requestFocus();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper scales the Gon size and margins into params before super stores them.
        helper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public GonDelegate getGonDelegate() {
        return helper;
    }
}
