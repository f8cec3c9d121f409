/*
 * Lays items out in a single span in the orientation it is given. While the grid lays out items,
 * it also lays them out one view length beyond the visible area.
 */
package com.zenvaria.support.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The layout manager of the Zui grids: rows of columns for a vertical grid, one row for a
 * horizontal one.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int orientation) {
        // A span count of 1 and no reverse layout, so items run from the start edge.
        super(context, 1, orientation, false);
    }

    /**
     * One screen more in the scroll's direction: the remote's focus moves to an item beyond the
     * edge, and a layout before the smooth scroll brings it in must keep that item, and the focus.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Example: a vertical grid 1080 pixels high lays out an extra 1080 pixels of items.
        return getOrientation() == VERTICAL ? getHeight() : getWidth();
    }

    public int getLastVisiblePosition() {
        // Returns NO_POSITION when no item is visible.
        return findLastVisibleItemPosition();
    }
}
