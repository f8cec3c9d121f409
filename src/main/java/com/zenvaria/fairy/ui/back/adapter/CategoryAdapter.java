/*
 * Shows catch-up columns as text rows; bind stores the column each holder now shows, so the click
 * and key handlers act on the row on screen, and both report to the listener given to setListener.
 */
package com.zenvaria.fairy.ui.back.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaria.model.MovieType;
import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;
import com.sunshine.turbo.R;

/**
 * The catch-up columns on the left. A click on a column picks it; D-pad right moves on to the
 * programme list.
 */
public class CategoryAdapter extends BaseRecyclerAdapter<MovieType> {

    private CategoryListener listener;

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(parent);
    }

    class CategoryViewHolder extends ViewHolderBase implements View.OnClickListener, View.OnKeyListener {

        private final TextView titleView;
        private MovieType category;

        CategoryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_back, parent, false));
            titleView = (TextView) itemView;
            itemView.setOnClickListener(this);
            itemView.setOnKeyListener(this);
        }

        @Override
        public void bind(ViewHolderBase holder, RowSelection selection) {
            // Kept in the holder so onClick reports the column last bound to it.
            category = getItem(selection.getPosition());
            titleView.setText(category.getLocalizedName());
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(category);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down is consumed; the key-up of D-pad right and every other key return
            // false, so the system still moves the focus up and down within the list.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The focus moves through the listener, not through focus search, since the key is
                // consumed.
                listener.focusRightList();
                return true;
            }
            return false;
        }
    }

    public interface CategoryListener {

        /**
         * A column was picked: its programmes are to be loaded.
         */
        void onItemClick(MovieType category);

        /**
         * D-pad right on a column: the focus goes to the programme list.
         */
        void focusRightList();
    }
}
