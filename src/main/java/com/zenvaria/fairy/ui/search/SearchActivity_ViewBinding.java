/*
 * Connects a SearchActivity to its layout: the constructor looks up six required views by id,
 * casts them into the activity's fields and sends clicks on the find button to
 * SearchActivity.onClick. unbind() may be called only once. Afterwards the activity's view fields
 * are null, so code that runs later must not touch them.
 */
package com.zenvaria.fairy.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

/**
 * Binds SearchActivity's views and the find button's click handler; unbind() undoes both.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View findTvView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View view) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.activity_search_left_title_tv, "field 'titleTv'", GonTextView.class);
        target.leftRv = Utils.findRequiredViewAsType(view, R.id.left_rv, "field 'leftRv'", ZuiVerticalRecyclerView.class);
        target.rightRv = Utils.findRequiredViewAsType(view, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
        target.rightFilterRv = Utils.findRequiredViewAsType(view, R.id.right_filter_rv, "field 'rightFilterRv'", ZuiVerticalRecyclerView.class);
        // findRequiredView throws if the id is missing from the layout; the message names both the
        // field and the onClick method that depend on it.
        View view2 = Utils.findRequiredView(view, R.id.activity_search_find_tv, "field 'findTv' and method 'onClick'");
        target.findTv = Utils.castView(view2, R.id.activity_search_find_tv, "field 'findTv'", GonTextView.class);
        // Kept so unbind() can detach the click listener later.
        this.findTvView = view2;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap results in a
        // single onClick call.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.searchResultNumTv = Utils.findRequiredViewAsType(view, R.id.activity_search_result_num_tv, "field 'searchResultNumTv'", GonTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call to unbind() throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleTv = null;
        target.leftRv = null;
        target.rightRv = null;
        target.rightFilterRv = null;
        target.findTv = null;
        target.searchResultNumTv = null;
        // The listener is detached from the saved view, because findTv itself has already been
        // nulled above.
        this.findTvView.setOnClickListener(null);
        this.findTvView = null;
    }
}
