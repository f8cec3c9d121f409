/*
 * Adapts a BaseRecyclerAdapter to RecyclerView. wrap stores the adapter it creates in the
 * BaseRecyclerAdapter's package-visible wrapper field, and that adapter's notify methods go
 * through the same field. Holder creation goes to BaseRecyclerAdapter.createViewHolder, and the
 * item count is read from its live list.
 */
package com.zenvaria.fairy.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;

/**
 * The RecyclerView adapter of a BaseRecyclerAdapter. Each BaseRecyclerAdapter has one wrapper, so
 * wrapping it again gives the same adapter.
 */
public final class AdapterWrapper extends RecyclerView.Adapter<ViewHolderBase> {

    private final BaseRecyclerAdapter<?> adapter;

    private AdapterWrapper(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public static RecyclerView.Adapter wrap(BaseRecyclerAdapter<?> adapter) {
        // The wrapper is created lazily on the first wrap and reused after that. Until then the
        // BaseRecyclerAdapter's notify methods do nothing.
        if (adapter.wrapper == null) {
            adapter.wrapper = new AdapterWrapper(adapter);
        }
        return adapter.wrapper;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // A fresh RowSelection is built on every bind, so a recycled holder never keeps the
        // position of the row it showed before.
        RowSelection selection = new RowSelection(position);
        holder.setSelection(selection);
        holder.bind(holder, selection);
    }

    @Override
    public int getItemCount() {
        // Read live from the BaseRecyclerAdapter's list on every call, so changes to that list
        // show only after one of its notify methods runs.
        return adapter.getList().size();
    }
}
