/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor looks up the three text
 * fields and the scan button by id and stores them in the activity's fields. It also gives each of
 * the thirteen keys a debouncing click listener that forwards to the activity's onClick. Each
 * clickable view is kept in its own field so unbind can remove its listener. unbind then clears
 * everything and may run only once.
 */
package com.zenvaria.fairy.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvaria.fairy.control.view.ZuiTextView;
import com.sunshine.turbo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a second call.
   */
  private RegisterActivity target;

  private View scanView;

  private View num1View;

  private View num2View;

  private View num3View;

  private View num4View;

  private View num5View;

  private View num6View;

  private View num7View;

  private View num8View;

  private View num9View;

  private View num0View;

  private View numDelView;

  private View numOkView;

  /**
   * Binds against the activity's decor view, so setContentView must already have run, as it does
   * in onCreate.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.activity_register_num_tv, "field 'numTv'", ZuiTextView.class);
    target.macTv = Utils.findRequiredViewAsType(source, R.id.activity_register_mac_tv, "field 'macTv'", ZuiTextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.activity_register_id_tv, "field 'idTv'", ZuiTextView.class);
    // scanTv is both a field and a click target, so it is found once, then cast, and kept in
    // scanView for unbind.
    view = Utils.findRequiredView(source, R.id.activity_register_qr_tv, "field 'scanTv' and method 'onClick'");
    target.scanTv = Utils.castView(view, R.id.activity_register_qr_tv, "field 'scanTv'", ZuiTextView.class);
    scanView = view;
    // Every key, digits included, goes to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining keys are click targets only; their views are kept solely so unbind can detach
    // the listeners.
    view = Utils.findRequiredView(source, R.id.activity_register_num_1, "method 'onClick'");
    num1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_2, "method 'onClick'");
    num2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_3, "method 'onClick'");
    num3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_4, "method 'onClick'");
    num4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_5, "method 'onClick'");
    num5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_6, "method 'onClick'");
    num6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_7, "method 'onClick'");
    num7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_8, "method 'onClick'");
    num8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_9, "method 'onClick'");
    num9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_0, "method 'onClick'");
    num0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_del, "method 'onClick'");
    numDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_num_ok, "method 'onClick'");
    numOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.numTv = null;
    target.macTv = null;
    target.idTv = null;
    target.scanTv = null;

    // Each listener is removed before its field is cleared, because the listener holds the target
    // activity.
    scanView.setOnClickListener(null);
    scanView = null;
    num1View.setOnClickListener(null);
    num1View = null;
    num2View.setOnClickListener(null);
    num2View = null;
    num3View.setOnClickListener(null);
    num3View = null;
    num4View.setOnClickListener(null);
    num4View = null;
    num5View.setOnClickListener(null);
    num5View = null;
    num6View.setOnClickListener(null);
    num6View = null;
    num7View.setOnClickListener(null);
    num7View = null;
    num8View.setOnClickListener(null);
    num8View = null;
    num9View.setOnClickListener(null);
    num9View = null;
    num0View.setOnClickListener(null);
    num0View = null;
    numDelView.setOnClickListener(null);
    numDelView = null;
    numOkView.setOnClickListener(null);
    numOkView = null;
  }
}
