/*
 * Shows one filter group as a title above a horizontal list of options, backed by a
 * SearchResultAdapter that this holder listens to. Each bind builds a fresh option adapter for the
 * group at the holder's position. The option events that adapter reports are passed on to the
 * FilterAdapter's listener, with the group title or row index added. Up-key presses on the first
 * row are consumed here.
 */
package com.zenvaria.fairy.ui.search.filter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaria.model.MovieType;
import com.zenvaria.model.TitledList;
import com.zenvaria.fairy.control.view.ZuiHorizontalRecyclerView;
import com.zenvaria.fairy.control.view.ZuiTextView;
import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.search.result.SearchResultAdapter;
import com.sunshine.turbo.R;

public class FilterRowHolder extends ViewHolderBase implements View.OnKeyListener, SearchResultAdapter.SearchResultListener {
    private FilterAdapter owner;
    private ZuiHorizontalRecyclerView resultList;
    private ZuiTextView titleView;
    SearchResultAdapter resultAdapter;
    TitledList group;
    public FilterRowHolder(ViewGroup parent, FilterAdapter owner) {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_row,
                parent, false));
        this.owner = owner;
        titleView = itemView
                .findViewById(R.id.adapter_filter_row_title_tv);
        resultList = itemView
                .findViewById(R.id.rv);
        itemView.setOnKeyListener(this);
    }



    @Override
    public void bind(ViewHolderBase holder, RowSelection selection) {
        // A new option adapter is made on every bind and given the row position, so each index
        // change it reports names the row it came from.
        group = owner.getItem(selection.getPosition());
        resultAdapter = new SearchResultAdapter();
        resultAdapter.setRowIndex(selection.getPosition());
        resultAdapter.setItems(group.getList());
        resultAdapter.setListener(this);
        resultList.setAdapter(AdapterWrapper.wrap(resultAdapter));
        resultAdapter.notifyDataChanged();
        titleView.setText(group.getTitle());
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Position 0 is the top row; returning true consumes the up key there, so focus does
            // not move out of the list upward.
            if (getSelection().getPosition() < 1) {
                return true;
            }
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (getSelection().getPosition() > owner.getList().size() - 1) {
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(MovieType item) {
        if (owner.getListener() != null) {
            owner.getListener().onFilterItemSelected(group.getTitle(), item);
        }
    }

    @Override
    public void onLeftEdgeReached() {
        if (owner.getListener() != null) {
            owner.getListener().onLeftFocusRequested();
        }
    }

    @Override
    public boolean onBottomReached() {
        // Only the last row hands focus on: with 4 groups that is position 3. It returns true only
        // when a listener is set.
        if (getSelection().getPosition() == owner.getList().size() -1) {
            if (owner.getListener() != null) {
                owner.getListener().hasMoreItems();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onIndexChanged(int row, int value) {
        // Needs the adapter's listener to be set, since it is called here without a null check.
        owner.getListener().onIndexChanged(row, value);
    }
}
