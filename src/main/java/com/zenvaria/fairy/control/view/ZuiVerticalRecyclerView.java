/*
 * Lays items out vertically in a BaseGridView; setNumColumns changes the column count by setting
 * the span count of its layout manager.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.support.leanback.widget.BaseGridView;
import com.zenvaria.support.leanback.widget.GridLayoutManager;

/**
 * The TV list and grid: items top to bottom in rows of numColumns (one by default).
 */
public class ZuiVerticalRecyclerView extends BaseGridView {

    public ZuiVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        // When the layout manager is anything but this GridLayoutManager, or none is set yet, the
        // call does nothing and the count stays as it was.
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(numColumns);
        }
    }
}
