/*
 * Holds the filter groups as TitledList rows, each drawn by a FilterRowHolder that reads its group
 * back from this adapter by position. Holders look up the one FilterListener here each time an
 * event occurs, so it can be set after the rows are bound.
 */
package com.zenvaria.fairy.ui.search.filter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.zenvaria.model.MovieType;
import com.zenvaria.model.TitledList;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;

public class FilterAdapter extends BaseRecyclerAdapter<TitledList> {
    private FilterListener listener;

    public FilterListener getListener() {
        return listener;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new FilterRowHolder(parent, this);
    }

    /**
     * Events reported from the rows: an option picked in a group, the left edge reached, the last
     * row reached, and a changed option index in a row.
     */
    public interface FilterListener {
        void onFilterItemSelected(String groupName, MovieType item);

        void onLeftFocusRequested();

        boolean hasMoreItems();

        void onIndexChanged(int row, int value);
    }
}
