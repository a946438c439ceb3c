/*
 * Binds the single FrameLayout field of a RegisterActivity from a source View and clears it in
 * unbind(), which throws if called a second time.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The FrameLayout is only stored here; nothing in this binding adds children or fragments to
    // it.
    target.mFragmentContainer = a.a(source, R.id.fragmentContainer, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
