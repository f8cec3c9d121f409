/*
 * Keeps the RowSelection the adapter hands each holder, which subclasses read in bind and in their
 * event handlers.
 */
package com.zenvaria.fairy.control.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of every BaseRecyclerAdapter row. The adapter gives it a new RowSelection before each
 * bind, so click and key handlers read the position of the row the holder shows now.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    /**
     * Null until the adapter first sets it, so a handler that runs before the first bind would get
     * null from getSelection.
     */
    private RowSelection selection;

    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses read the row's position from the passed selection to fill their views.
     */
    public abstract void bind(ViewHolderBase holder, RowSelection selection);

    public RowSelection getSelection() {
        return selection;
    }

    public void setSelection(RowSelection selection) {
        this.selection = selection;
    }
}
