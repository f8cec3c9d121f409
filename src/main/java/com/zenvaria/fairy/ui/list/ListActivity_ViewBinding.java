/*
 * Binds ListActivity's view fields to views found by id under a root view and wires the find
 * button's click to onClick; unbind reverses both. Each lookup is required, so a missing id or a
 * view of the wrong type fails while the binding is built rather than later.
 */
package com.zenvaria.fairy.ui.list;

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

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  private View findTvView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread public ListActivity_ViewBinding(ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ListActivity_ViewBinding(final ListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_search_left_title_tv, "field 'titleTv'", GonTextView.class);
    target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
    target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
    target.rightFilterRv = Utils.findRequiredViewAsType(source, R.id.right_filter_rv, "field 'rightFilterRv'", ZuiVerticalRecyclerView.class);
    View view;
    // The find view is looked up once for both the field and the click wiring, and kept so that
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.activity_search_find_tv, "field 'findTv' and method 'onClick'");
    target.findTv = Utils.castView(view, R.id.activity_search_find_tv, "field 'findTv'", GonTextView.class);
    findTvView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchResultNumTv =
        Utils.findRequiredViewAsType(source, R.id.activity_search_result_num_tv, "field 'searchResultNumTv'", GonTextView.class);
    target.loadView = Utils.findRequiredView(source, R.id.lv, "field 'loadView'");
  }

  @CallSuper @Override public void unbind() {
    ListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftRv = null;
    target.rightRv = null;
    target.rightFilterRv = null;
    target.findTv = null;
    target.searchResultNumTv = null;
    target.loadView = null;

    findTvView.setOnClickListener(null);
    findTvView = null;
  }
}
