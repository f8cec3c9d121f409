/*
 * Holds a list's items and builds its view holders, and is shown through AdapterWrapper. The items
 * field is shared with whoever passed it to setItems, so changes from either side are the same
 * list. The notify methods forward to the wrapper only once AdapterWrapper.wrap has set it; before
 * that they do nothing.
 */
package com.zenvaria.fairy.ui.base.adapter;

import android.view.ViewGroup;

import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and holder factory of a list. It is shown through AdapterWrapper.wrap, and its notify
 * methods reach the RecyclerView through that wrapper.
 */
public abstract class BaseRecyclerAdapter<T> {

    /**
     * The list given to setItems itself, not a copy: callers keep adding to it and then notify.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Set only by AdapterWrapper.wrap. While it is null, every notify call below is skipped.
     */
    AdapterWrapper wrapper;

    public abstract ViewHolderBase createViewHolder(ViewGroup parent, int viewType);

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return items;
    }

    public void addList(List<T> list) {
        // Appends to whatever list is current, which after setItems is the caller's own list;
        // afterwards call notifyRangeInserted or notifyDataChanged.
        items.addAll(list);
    }

    public T getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException, as List.get does.
        return items.get(position);
    }

    public void notifyDataChanged() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void notifyRangeInserted(int start, int count) {
        if (wrapper != null) {
            wrapper.notifyItemRangeInserted(start, count);
        }
    }

    public void refreshItem(int position) {
        if (wrapper != null) {
            wrapper.notifyItemChanged(position);
        }
    }
}
