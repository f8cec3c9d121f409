/*
 * Draws each MovieType as a text row and tracks one selected position. setSelection stores the
 * position and rebinds, bind colours each row and remembers the holder showing the selected one,
 * and select moves the colour from that holder to the new one. Focus and click both go through
 * select, so selection and selectedHolder change together, and the listener hears of the change
 * only afterwards.
 */
package com.zenvaria.fairy.ui.adapter.category;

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
 * The category column of the list screens. An entry that takes the focus or is clicked becomes
 * the selected one (drawn in the selected colour) and is reported to the listener, the focus only
 * when it is not the selected one already; D-pad right asks the listener to move into the right
 * side.
 */
public class CategoryAdapter extends BaseRecyclerAdapter<MovieType> {
    private static final int SELECTED_COLOR = 0xFFFFC107;

    private CategoryListener listener;
    /**
     * Starts at -1, which matches no row, so no entry is coloured until setSelection is called or
     * an entry takes the focus.
     */
    private int selection = -1;
    /**
     * Kept so select can turn the old entry back to white without a rebind; null until a row is
     * selected or bound as selected.
     */
    private CategoryHolder selectedHolder;

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataChanged();
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(parent);
    }

    private void select(CategoryHolder holder) {
        if (selectedHolder != null) {
            selectedHolder.textView.setTextColor(Color.WHITE);
        }
        selection = holder.getSelection().getPosition();
        selectedHolder = holder;
        holder.textView.setTextColor(SELECTED_COLOR);
    }

    public interface CategoryListener {
        /** The entry took the focus. */
        void onTypeSelected(MovieType type);

        void onTypeClicked(MovieType type);

        /** D-pad right on an entry; true consumes the key. */
        boolean onTypeItemRight();
    }

    class CategoryHolder extends ViewHolderBase implements View.OnClickListener, View.OnFocusChangeListener,
            View.OnKeyListener {
        TextView textView;

        CategoryHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false));
            textView = (TextView) itemView;
            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(this);
            itemView.setOnKeyListener(this);
        }

        @Override
        public void bind(ViewHolderBase holder, RowSelection selection) {
            textView.setText(getItem(selection.getPosition()).getLocalizedName());
            // The colour is set on every bind because holders are reused; otherwise a recycled
            // holder could keep the selected colour on another row.
            textView.setTextColor(selection.getPosition() == CategoryAdapter.this.selection ? SELECTED_COLOR : Color.WHITE);
            if (selection.getPosition() == CategoryAdapter.this.selection) {
                selectedHolder = this;
            }
        }

        @Override
        public void onClick(View view) {
            select(this);
            // A click selects even when the entry is already selected, and the listener is told
            // each time.
            if (listener != null) {
                listener.onTypeClicked(getItem(getSelection().getPosition()));
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
            // The focus back on the selected entry (the window hands it there when a focused view
            // hides) selects nothing new.
            if (hasFocus && getSelection().getPosition() != selection) {
                // Example: with entry 2 selected, the focus landing on entry 5 turns 2 white and 5
                // the selected colour, sets selection to 5 and reports item 5; the focus returning
                // to 5 later reports nothing.
                select(this);
                if (listener != null) {
                    listener.onTypeSelected(getItem(getSelection().getPosition()));
                }
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the key-down of D-pad right goes to the listener, whose result decides
            // consumption; with no listener the key is left to normal focus search.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && listener != null) {
                return listener.onTypeItemRight();
            }
            return false;
        }
    }
}
