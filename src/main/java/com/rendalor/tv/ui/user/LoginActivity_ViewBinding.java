/*
 * Connects a LoginActivity to three view fields and later drops them again. The constructor stores
 * the activity and fills each field with what a.a returns for the source View, one resource id and
 * the field's expected class. unbind() clears the same fields and may run only once per binding.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mClTab = a.a(source, R.id.clTab, "field 'mClTab'", ConstraintLayout.class);
    target.mTvQrcodeLogin = a.a(source, R.id.tvQrcodeLogin, "field 'mTvQrcodeLogin'", TextView.class);
    target.mTvPhoneLogin = a.a(source, R.id.tvPhoneLogin, "field 'mTvPhoneLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind() already ran, so a repeat call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClTab = null;
    target.mTvQrcodeLogin = null;
    target.mTvPhoneLogin = null;
  }
}
