/*
 * Binds four view fields of a PhoneLoginFragment from a source View and releases them in unbind().
 * Two EditText fields and two TextView fields get their values from a.a by resource id; unbind()
 * nulls all four and throws IllegalStateException if it runs twice.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  public PhoneLoginFragment target;

  @UiThread
  public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
    this.target = target;

    target.mEtPhone = a.a(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = a.a(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    // Both this field and mBtnRegister are typed TextView, so the class passed to a.a must stay in
    // step with those field declarations.
    target.mBtnLogin = a.a(source, R.id.btnLogin, "field 'mBtnLogin'", TextView.class);
    target.mBtnRegister = a.a(source, R.id.btnRegister, "field 'mBtnRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
  }
}
