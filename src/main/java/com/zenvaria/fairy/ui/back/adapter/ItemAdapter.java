/*
 * Shows one day's DemandItems as text rows; bind stores the item each holder shows, a click hands
 * that item to the listener to play, and D-pad left and right become day changes handled by the
 * listener rather than focus moves.
 */
package com.zenvaria.fairy.ui.back.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.back.entity.DemandItem;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;
import com.sunshine.turbo.R;

/**
 * The programmes of one day. A click plays the programme; D-pad left and right step to the day
 * before or after the shown one.
 */
public class ItemAdapter extends BaseRecyclerAdapter<DemandItem> {

    private ItemListener listener;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    class ItemViewHolder extends ViewHolderBase implements View.OnClickListener, View.OnKeyListener {

        private final TextView titleView;
        /**
         * The item last bound; for an empty day's placeholder it holds no demand, and what
         * playItem does with that is left to the listener.
         */
        private DemandItem item;

        ItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_back, parent, false));
            titleView = (TextView) itemView;
            itemView.setOnClickListener(this);
            itemView.setOnKeyListener(this);
        }

        @Override
        public void bind(ViewHolderBase holder, RowSelection selection) {
            item = getItem(selection.getPosition());
            titleView.setText(item.getTitle());
        }

        @Override
        public void onClick(View v) {
            listener.playItem(item);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Key-up and other actions are ignored, so each press changes the day once, on its
            // down event.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // Left and right are always consumed, so the focus never leaves the list sideways
            // through focus search; up and down fall through to normal list navigation.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.previousGroup();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.nextGroup();
                return true;
            }
            return false;
        }
    }

    public interface ItemListener {

        /**
         * D-pad left: the day after the shown one (the tabs run from today backwards), or the
         * column list from today.
         */
        void previousGroup();

        /**
         * D-pad right: the day before the shown one.
         */
        void nextGroup();

        void playItem(DemandItem item);
    }
}
