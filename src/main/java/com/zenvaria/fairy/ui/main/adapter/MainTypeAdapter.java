/*
 * Adapter over MovieType categories in which every row, whatever the view type, is a
 * MainTypeViewHolder that reads its item back from this adapter.
 */
package com.zenvaria.fairy.ui.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.zenvaria.model.MovieType;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.base.adapter.BaseRecyclerAdapter;

public class MainTypeAdapter extends BaseRecyclerAdapter<MovieType> {

    @Nullable
    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
        return new MainTypeViewHolder(parent, this);
    }
}
