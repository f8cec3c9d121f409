/*
 * Row for one category in the main type list. It shows the category's localized name in a marquee
 * text view and swaps the background between focused and normal drawables as focus moves. On click
 * it opens a screen chosen by the category id. The holder registers itself as the row's click and
 * focus listener, and bind must run before a click so that category is set.
 */
package com.zenvaria.fairy.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaria.model.MovieType;
import com.zenvaria.fairy.control.view.ZuiMarqueeTextView;
import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.ui.back.BackActivity;
import com.zenvaria.fairy.ui.list.ListActivity;
import com.zenvaria.fairy.ui.live.LiveActivity;
import com.zenvaria.fairy.util.FocusHelper;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

public class MainTypeViewHolder extends ViewHolderBase implements View.OnClickListener, View.OnFocusChangeListener {

    private MainTypeAdapter adapter;
    private ZuiMarqueeTextView titleView;
    MovieType category;

    public MainTypeViewHolder(ViewGroup parent, MainTypeAdapter adapter) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_main_type, parent, false));
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.tv);
        itemView.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
    }

    @Override
    public void bind(ViewHolderBase holder, RowSelection selection) {
        // Looks up the item by the selection's position in the adapter passed to the constructor,
        // so that adapter must hold the list being shown.
        this.category = adapter.getItem(selection.getPosition());

        titleView.setText(this.category.getLocalizedName());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug("zxh", "MainTypewHolder:" + hasFocus);
        // FocusHelper applies the shared focus effect first; the text view's background then marks
        // the focused row.
        FocusHelper.onFocusChange(v, hasFocus);
        if (hasFocus) {
            titleView.setBackgroundResource(R.drawable.btn_foc);
        } else {
            titleView.setBackgroundResource(R.drawable.btn_nor);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids -1 and -2 open fixed screens and pass no extras. Any other id opens the list screen
        // with the category's title and id. This relies on `bind` having set `category` before
        // the first click.
        if (category.getId() == -1) {
            intent = new Intent(v.getContext(), LiveActivity.class);
        } else if (category.getId() == -2) {
           intent = new Intent(v.getContext(), BackActivity.class);
        } else {
            intent = new Intent(v.getContext(), ListActivity.class);
            intent.putExtra("title", category.getLocalizedName());
            intent.putExtra("id", category.getId());
        }
        v.getContext().startActivity(intent);
    }
}
