package com.zenvaria.support.leanback.widget;

import android.content.Context;

/**
 * The layout manager of the Zui grids: rows of columns for a vertical grid, one row for a
 * horizontal one.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int orientation) {
        super(context, 1, orientation, false);
    }

    public int getLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }
}
