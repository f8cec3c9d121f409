/*
 * Connects a BackActivity to the views in its layout with Butter Knife. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it to the activity. It also
 * gives the seven views tv1 to tv7 a debouncing click listener that forwards to target.onClick.
 * The binding keeps the target and those seven views so that unbind can later clear every activity
 * field and detach the listeners. Unbind works once; a second call fails because the target is
 * already null.
 */
package com.zenvaria.fairy.ui.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.fairy.ui.live.video.ShortVideoView;
import com.zenvaria.support.gonzalez.layout.GonRelativeLayout;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.gonzalez.view.GonView;
import com.sunshine.turbo.R;

public class BackActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and cleared by unbind, which treats null
     * here as a sign that bindings were already cleared.
     */
    private BackActivity target;

    /**
     * Views that received a click listener. They are kept so unbind can remove the listeners even
     * after the activity's own fields have been set to null.
     */
    private View tv1ClickView;
    private View tv2ClickView;
    private View tv3ClickView;
    private View tv4ClickView;
    private View tv5ClickView;
    private View tv6ClickView;
    private View tv7ClickView;

    @UiThread
    public BackActivity_ViewBinding(BackActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackActivity_ViewBinding(final BackActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'titleTv'", GonTextView.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", GonView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", GonView.class);
        target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", GonView.class);
        target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", GonView.class);
        target.tag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'tag5'", GonView.class);
        target.tag6 = Utils.findRequiredViewAsType(source, R.id.tag6, "field 'tag6'", GonView.class);
        target.tag7 = Utils.findRequiredViewAsType(source, R.id.tag7, "field 'tag7'", GonView.class);
        // tv1 to tv7 are looked up with findRequiredView and then cast, because the same View
        // object also receives the click listener. The description names both the field and
        // onClick so a failure points at either use.
        View tv1View = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(tv1View, R.id.tv1, "field 'tv1'", GonTextView.class);
        tv1ClickView = tv1View;
        // Butter Knife's DebouncingOnClickListener ignores a further click until the previous one
        // has been processed, so a burst of taps calls onClick once. The clicked view is passed on
        // so onClick can tell which of tv1 to tv7 fired.
        tv1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv2View = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
        target.tv2 = Utils.castView(tv2View, R.id.tv2, "field 'tv2'", GonTextView.class);
        tv2ClickView = tv2View;
        tv2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv3View = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
        target.tv3 = Utils.castView(tv3View, R.id.tv3, "field 'tv3'", GonTextView.class);
        tv3ClickView = tv3View;
        tv3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv4View = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
        target.tv4 = Utils.castView(tv4View, R.id.tv4, "field 'tv4'", GonTextView.class);
        tv4ClickView = tv4View;
        tv4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv5View = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
        target.tv5 = Utils.castView(tv5View, R.id.tv5, "field 'tv5'", GonTextView.class);
        tv5ClickView = tv5View;
        tv5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv6View = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
        target.tv6 = Utils.castView(tv6View, R.id.tv6, "field 'tv6'", GonTextView.class);
        tv6ClickView = tv6View;
        tv6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv7View = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onClick'");
        target.tv7 = Utils.castView(tv7View, R.id.tv7, "field 'tv7'", GonTextView.class);
        tv7ClickView = tv7View;
        tv7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", GonTextView.class);
        target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", GonTextView.class);
        target.tv33 = Utils.findRequiredViewAsType(source, R.id.tv33, "field 'tv33'", GonTextView.class);
        target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", GonTextView.class);
        target.tv55 = Utils.findRequiredViewAsType(source, R.id.tv55, "field 'tv55'", GonTextView.class);
        target.tv66 = Utils.findRequiredViewAsType(source, R.id.tv66, "field 'tv66'", GonTextView.class);
        target.tv77 = Utils.findRequiredViewAsType(source, R.id.tv77, "field 'tv77'", GonTextView.class);
        // The video view, dialog layout and two vertical lists use the same required lookup. Their
        // ids (vv, activity_back_dialog_rl, left_rv, right_rv) differ from the field names they
        // fill.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'videoView'", ShortVideoView.class);
        target.dialogRl = Utils.findRequiredViewAsType(source, R.id.activity_back_dialog_rl, "field 'dialogRl'", GonRelativeLayout.class);
        target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", ZuiVerticalRecyclerView.class);
        target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", ZuiVerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling this.target first makes a second unbind throw
        // IllegalStateException instead of touching the activity again.
        BackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is released. Activity code that reads these fields after unbind will
        // see null.
        target.titleTv = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.tag4 = null;
        target.tag5 = null;
        target.tag6 = null;
        target.tag7 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv11 = null;
        target.tv22 = null;
        target.tv33 = null;
        target.tv44 = null;
        target.tv55 = null;
        target.tv66 = null;
        target.tv77 = null;
        target.videoView = null;
        target.dialogRl = null;
        target.leftRv = null;
        target.rightRv = null;

        // The listeners reach the target through their closures, so they are removed from the
        // views here. The stored views are then dropped as well.
        tv1ClickView.setOnClickListener(null);
        tv1ClickView = null;
        tv2ClickView.setOnClickListener(null);
        tv2ClickView = null;
        tv3ClickView.setOnClickListener(null);
        tv3ClickView = null;
        tv4ClickView.setOnClickListener(null);
        tv4ClickView = null;
        tv5ClickView.setOnClickListener(null);
        tv5ClickView = null;
        tv6ClickView.setOnClickListener(null);
        tv6ClickView = null;
        tv7ClickView.setOnClickListener(null);
        tv7ClickView = null;
    }
}
