/*
 * Binds a MineLoginHolder's login text field to its item view and nulls it on unbind.
 */
package com.rendalor.tv.ui.practice.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class MineLoginHolder_ViewBinding implements Unbinder {
  public MineLoginHolder target;

  @UiThread
  public MineLoginHolder_ViewBinding(MineLoginHolder target, View source) {
    this.target = target;

    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_Login, "field 'mTvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLoginHolder target = this.target;
    // this.target is cleared before the field, so any later unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLogin = null;
  }
}
