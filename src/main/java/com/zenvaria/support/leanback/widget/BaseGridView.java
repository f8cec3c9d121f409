/*
 * Builds a RecyclerView for remote-control navigation that keeps the focus on one item position
 * across layouts. setSelectedPosition, or the removal of the focused item, records a pending
 * position. When a layout ends with the focus inside the grid, or when the focus next enters the
 * grid, that position's item is asked to take the focus. Focus that reaches an item by any other
 * route cancels the pending position. While a focused item is being removed, the grid holds the
 * focus itself until the next layout ends.
 */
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
 * sizes, and a selected position whose item takes the focus when the grid has it. As a leanback
 * grid, it keeps the focus when a layout removes the focused item, and gives it back to the item
 * at that position.
 */
public abstract class BaseGridView extends RecyclerView implements GonDelegateOwner {
    private GonDelegate helper;
    /**
     * NO_POSITION means nothing is pending. keepFocus sets it to a layout position, and
     * setSelectedPosition sets it to whatever it is given.
     */
    private int selectedPosition = NO_POSITION;
    /**
     * True only while super.onLayout runs, so requestChildFocus can tell RecyclerView's own focus
     * moves from other ones.
     */
    private boolean inLayout;

    public BaseGridView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        // The layout manager gets one span and no reverse layout.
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
        // The focus is not moved here. It moves when the next layout ends, or in
        // onRequestFocusInDescendants when the focus enters the grid.
        scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RecyclerView's own focus recovery during layout does not end a pending selection.
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        // Reset before focusSelected, so that the focus it gives ends the pending selection
        // through requestChildFocus.
        inLayout = false;
        // the items take the focus before the grid again (see keepFocus)
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Only when the focus is inside the grid. Otherwise the selection waits for
        // onRequestFocusInDescendants.
        if (hasFocus()) {
            focusSelected();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A pending selection wins when the focus enters the grid. With none, or if its item
        // cannot take the focus, the default search for a child runs.
        return focusSelected() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus that reaches an item another way ends a pending selection.
        if (!inLayout) {
            // This also runs for the focus that focusSelected gives after a layout, so a selection
            // ends once its item has the focus.
            selectedPosition = NO_POSITION;
        }
        super.requestChildFocus(child, focused);
    }

    private boolean focusSelected() {
        if (selectedPosition == NO_POSITION) {
            return false;
        }
        // the item at that position, or the last one when fewer are left
        ViewHolder holder = findViewHolderForAdapterPosition(Math.min(selectedPosition, getLayoutManager().getItemCount() - 1));
        // requestFocus is false if the item cannot take the focus, and the selection then stays
        // pending.
        return holder != null && holder.itemView.requestFocus();
    }

    @Override
    public void removeViewAt(int index) {
        // keepFocus runs before super, while the child is still attached and hasFocus can still
        // report it.
        keepFocus(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        // Covers children removed after being detached, which removeViewAt does not see.
        keepFocus(child);
        super.removeDetachedView(child, animate);
    }

    /**
     * The item with the focus is about to go (a full data change, or recycling while scrolling):
     * the grid takes the focus itself, so that the window hands it nowhere else, and selects the
     * item's position. Until the layout ends the grid keeps it, as RecyclerView's own focus
     * recovery, which would move it to the first item laid out, leaves a grid that takes the focus
     * before its items.
     */
    private void keepFocus(View child) {
        // True when the child or any view inside it holds the focus.
        if (child.hasFocus()) {
            // The child's layout position, which focusSelected later uses as an adapter position.
            selectedPosition = getChildLayoutPosition(child);
            // FOCUS_BEFORE_DESCENDANTS lets requestFocus land on the grid itself instead of being
            // passed down to another item.
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            requestFocus();
        }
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
