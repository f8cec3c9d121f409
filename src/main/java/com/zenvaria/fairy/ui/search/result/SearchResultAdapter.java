/*
 * Recycler adapter for one row of filter options. Each OptionHolder binds a MovieType, colours the
 * chosen option and reports clicks, focus and d-pad keys to a SearchResultListener. chosen, an
 * adapter position, and chosenHolder, the holder last bound or clicked as chosen, are shared by
 * every holder of the row. A click can therefore repaint the old choice white without a rebind.
 * setRowIndex must be called, since rowIndex is reported with each change and decides whether
 * focus is reported at all.
 */
package com.zenvaria.fairy.ui.search.result;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;
import com.zenvaria.model.MovieType;
import com.sunshine.turbo.R;

/**
 * The options of one filter row. A click makes an option the row's chosen one and reports its id
 * (the year for the year row) with the row index; the first entry, "all", is chosen at the start.
 * The focus on an option of the channel row (row 0) reports that channel, so the rows below can
 * follow it.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<MovieType> {
    /**
     * Text colour of the chosen option; every other option is drawn Color.WHITE.
     */
    private static final int CHOSEN_COLOR = 0xFFFFC107;

    private SearchResultListener listener;
    private int rowIndex;
    /**
     * An adapter position, not an id; onIndexChanged reports the id of the item at this position.
     */
    private int chosen;
    /**
     * Used only to paint the previous choice white when another option is clicked.
     */
    private OptionHolder chosenHolder;

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(parent);
    }

    public interface SearchResultListener {
        void onItemSelected(MovieType item);

        void onLeftEdgeReached();

        /** D-pad down on an option; true consumes the key. */
        boolean onBottomReached();

        void onIndexChanged(int row, int value);
    }

    class OptionHolder extends ViewHolderBase implements View.OnClickListener, View.OnFocusChangeListener,
            View.OnKeyListener {
        TextView textView;

        OptionHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_result, parent, false));
            textView = (TextView) itemView;
            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(this);
            itemView.setOnKeyListener(this);
        }

        @Override
        public void bind(ViewHolderBase holder, RowSelection selection) {
            textView.setText(getItem(selection.getPosition()).getLocalizedName());
            // The colour is set on every bind, so a recycled holder does not keep the colour of
            // its previous item.
            textView.setTextColor(selection.getPosition() == chosen ? CHOSEN_COLOR : Color.WHITE);
            // Binding the chosen position makes this holder the one that a later click repaints.
            if (selection.getPosition() == chosen) {
                chosenHolder = this;
            }
        }

        @Override
        public void onClick(View view) {
            if (chosenHolder != null) {
                chosenHolder.textView.setTextColor(Color.WHITE);
            }
            // The old holder is painted white, then the new position and holder are taken, then
            // the row is reported: clicking position 3 of the year row reports
            // onIndexChanged(rowIndex, id of item 3).
            chosen = getSelection().getPosition();
            chosenHolder = this;
            textView.setTextColor(CHOSEN_COLOR);
            if (listener != null) {
                listener.onIndexChanged(rowIndex, getItem(chosen).getId());
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The background changes on both focus gain and loss, in every row.
            view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
            // Only row 0 reports focus; in other rows focus changes only the background.
            if (hasFocus && rowIndex == 0 && listener != null) {
                listener.onItemSelected(getItem(getSelection().getPosition()));
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Key-up events, and any key while no listener is set, return false, so default focus
            // handling runs.
            if (event.getAction() != KeyEvent.ACTION_DOWN || listener == null) {
                return false;
            }
            // Left on the first option is consumed and reported; left on any other option moves
            // focus as usual.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && getSelection().getPosition() == 0) {
                listener.onLeftEdgeReached();
                return true;
            }
            // Down is consumed only when the listener returns true; every other key falls through.
            return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && listener.onBottomReached();
        }
    }
}
