/*
 * Lays items out in one horizontal BaseGridView row and, through an item decoration added in the
 * constructor, puts a gap of horizontalMargin pixels before every item but the first; the margin
 * is 0 until set.
 */
package com.zenvaria.fairy.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaria.support.leanback.widget.BaseGridView;

/**
 * The TV row: items left to right, horizontalMargin pixels apart.
 */
public class ZuiHorizontalRecyclerView extends BaseGridView {
    private int horizontalMargin;

    public ZuiHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Only positions above zero get the gap, so with a margin of 20 and three items
                // the first sits flush and the second and third each start 20 px after their
                // neighbour; a view with no adapter position (-1) gets none.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = horizontalMargin;
                }
            }
        });
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        // Invalidating makes the decoration offsets recompute for items already laid out, so the
        // new margin shows at once.
        invalidateItemDecorations();
    }
}
