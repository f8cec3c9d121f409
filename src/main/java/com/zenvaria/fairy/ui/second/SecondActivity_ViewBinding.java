/*
 * Connects SecondActivity's view fields and click handler to the views of its layout, found by id
 * under a source view. The constructor looks up each required view, checks its type and stores it
 * in the activity's field. It also routes clicks on the setting, find and back views to the
 * activity's onClick. unbind undoes all of this, and only once.
 */
package com.zenvaria.fairy.ui.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.support.gonzalez.view.GonImageView;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

public class SecondActivity_ViewBinding implements Unbinder {
    private SecondActivity activity;

    private View settingView;
    private View backView;
    private View findView;

    @UiThread
    public SecondActivity_ViewBinding(SecondActivity activity) {
        // Looks views up under the window's decor view, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SecondActivity_ViewBinding(final SecondActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_search_left_title_tv, "field 'titleTv'", GonTextView.class);
        activity.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", ZuiVerticalRecyclerView.class);
        activity.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
        // Views with both a field and a click handler are found first and then cast; each is kept
        // so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.activity_search_setting_iv, "field 'settingIv' and method 'onClick'");
        activity.settingIv = Utils.castView(view, R.id.activity_search_setting_iv, "field 'settingIv'", GonImageView.class);
        settingView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on an
        // earlier one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_search_find_tv, "field 'findTv' and method 'onClick'");
        activity.findTv = Utils.castView(view, R.id.activity_search_find_tv, "field 'findTv'", GonTextView.class);
        findView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.rightFilterRv = Utils.findRequiredViewAsType(source, R.id.right_filter_rv, "field 'rightFilterRv'", ZuiVerticalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.activity_search_back_iv, "field 'backIv' and method 'onClick'");
        activity.backIv = Utils.castView(view, R.id.activity_search_back_iv, "field 'backIv'", GonImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.searchResultNumTv = Utils.findRequiredViewAsType(source, R.id.activity_search_result_num_tv, "field 'searchResultNumTv'", GonTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondActivity activity = this.activity;
        // A second unbind throws, since the first one clears the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // The fields are nulled so the activity holds no views after unbinding.
        activity.titleTv = null;
        activity.leftRv = null;
        activity.rightRv = null;
        activity.settingIv = null;
        activity.findTv = null;
        activity.rightFilterRv = null;
        activity.backIv = null;
        activity.searchResultNumTv = null;

        // Listeners are removed from the saved views so their clicks no longer reach the activity.
        settingView.setOnClickListener(null);
        settingView = null;
        backView.setOnClickListener(null);
        backView = null;
        findView.setOnClickListener(null);
        findView = null;
    }
}
