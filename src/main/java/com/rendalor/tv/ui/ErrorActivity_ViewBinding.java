/*
 * Copies the error screen's ProgressBar and TextView from a source view into target.mLoading and
 * target.mTvTips, and nulls both on unbind. Because target is cleared on the first unbind, a
 * repeated call throws IllegalStateException.
 */
package com.rendalor.tv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class ErrorActivity_ViewBinding implements Unbinder {
  public ErrorActivity target;

  @UiThread
  public ErrorActivity_ViewBinding(ErrorActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view cannot be cast to the
    // requested class.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mTvTips = null;
  }
}
