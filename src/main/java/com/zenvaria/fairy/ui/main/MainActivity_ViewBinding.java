/*
 * Looks up every bound view id under a root view and stores it in MainActivity's fields. The five
 * tab views get debounced click listeners that forward to target.onClick. unbind reverses this by
 * clearing each field and listener, and it refuses to run twice.
 */
package com.zenvaria.fairy.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvaria.fairy.control.view.ZuiHorizontalRecyclerView;
import com.zenvaria.fairy.control.view.ZuiMarqueeTextView;
import com.zenvaria.fairy.ui.base.view.FocusTabTitle;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * References to the five clickable views are kept so unbind can detach their listeners.
   */
  private View searchView;
  private View collectView;
  private View historyView;
  private View settingView;
  private View logView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view has the wrong
    // type. The description string names the field and method in those messages.
    view = Utils.findRequiredView(source, R.id.activity_main_tab_search_tv, "field 'searchTitle' and method 'onClick'");
    target.searchTitle = Utils.castView(view, R.id.activity_main_tab_search_tv, "field 'searchTitle'", FocusTabTitle.class);
    searchView = view;
    // The ButterKnife debouncing listener drops rapid repeat clicks before doClick passes the view
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tab_collect_tv, "field 'collectTitle' and method 'onClick'");
    target.collectTitle = Utils.castView(view, R.id.activity_main_tab_collect_tv, "field 'collectTitle'", FocusTabTitle.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tab_his_tv, "field 'historyTitle' and method 'onClick'");
    target.historyTitle = Utils.castView(view, R.id.activity_main_tab_his_tv, "field 'historyTitle'", FocusTabTitle.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tab_setting_tv, "field 'settingTitle' and method 'onClick'");
    target.settingTitle = Utils.castView(view, R.id.activity_main_tab_setting_tv, "field 'settingTitle'", FocusTabTitle.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup is independent, so binding rootView between the tab views does not affect them.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_main_tab_logout_tv, "field 'logTitle' and method 'onClick'");
    target.logTitle = Utils.castView(view, R.id.activity_main_tab_logout_tv, "field 'logTitle'", FocusTabTitle.class);
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_time_tv, "field 'timeTv'", GonTextView.class);
    target.tipsFtv = Utils.findRequiredViewAsType(source, R.id.activity_main_tip_tv, "field 'tipsFtv'", ZuiMarqueeTextView.class);
    // tipsRl is declared as a plain View, so no cast is needed.
    target.tipsRl = Utils.findRequiredView(source, R.id.activity_main_tip_ll, "field 'tipsRl'");
    target.macTv = Utils.findRequiredViewAsType(source, R.id.activity_main_mac_tv, "field 'macTv'", GonTextView.class);
    target.lastDayTv = Utils.findRequiredViewAsType(source, R.id.activity_main_last_day_tv, "field 'lastDayTv'", GonTextView.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.typeRv, "field 'typeRv'", ZuiHorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then cleared, so a second unbind hits the IllegalStateException
    // above.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.collectTitle = null;
    target.historyTitle = null;
    target.settingTitle = null;
    target.rootView = null;
    target.logTitle = null;
    target.recyclerView = null;
    target.timeTv = null;
    target.tipsFtv = null;
    target.tipsRl = null;
    target.macTv = null;
    target.lastDayTv = null;
    target.typeRv = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbind.
    searchView.setOnClickListener(null);
    searchView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    logView.setOnClickListener(null);
    logView = null;
  }
}
