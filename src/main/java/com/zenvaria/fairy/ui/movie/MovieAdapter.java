package com.zenvaria.fairy.ui.movie;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;

/**
 * Recycler adapter for movie rows. Each holder it creates reports clicks, long clicks, focus
 * and top-edge key presses through the listener set here.
 */
public class MovieAdapter extends BaseRecyclerAdapter<ListMovieInfoEntity> {

    private OnMovieListener listener;

    public OnMovieListener getListener() {
        return listener;
    }

    public void setListener(OnMovieListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(parent, this);
    }

    /**
     * Every holder checks for a null listener before each call, so leaving it unset just drops
     * events.
     */
    public interface OnMovieListener {
        void onItemClick(ListMovieInfoEntity entry);

        void onItemLongClick(int position, ListMovieInfoEntity entry);

        void onItemFocus(ListMovieInfoEntity entry, int position);

        void onTopEdge();
    }
}
