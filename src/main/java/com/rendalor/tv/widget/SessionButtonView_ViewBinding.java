/*
 * Binds the three text views that serve as a SessionButtonView's buttons, and unbind resets them.
 * The constructor must run against an inflated layout containing all three ids, and unbind may be
 * called once.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class SessionButtonView_ViewBinding implements Unbinder {
  public SessionButtonView target;

  @UiThread
  public SessionButtonView_ViewBinding(SessionButtonView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing under source or the view is
    // not a TextView.
    target.mBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'mBtn1'", TextView.class);
    target.mBtn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'mBtn2'", TextView.class);
    target.mBtnLeave = Utils.findRequiredViewAsType(source, R.id.btn_leave, "field 'mBtnLeave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionButtonView target = this.target;
    // Guards against repeated unbinding by failing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtnLeave = null;
  }
}
