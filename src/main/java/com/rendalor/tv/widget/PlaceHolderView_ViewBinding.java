/*
 * Binds the four views a PlaceHolderView uses for its loading and retry display, each looked up by
 * id under source. unbind resets those four fields and can run only once, since it checks target
 * before clearing.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class PlaceHolderView_ViewBinding implements Unbinder {
  public PlaceHolderView target;

  @UiThread
  public PlaceHolderView_ViewBinding(PlaceHolderView target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws
    // IllegalStateException, naming the field, during construction.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    target.mTvRetryTips = Utils.findRequiredViewAsType(source, R.id.tv_retry_tips, "field 'mTvRetryTips'", TextView.class);
    target.mLlRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'mLlRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceHolderView target = this.target;
    // A second unbind sees the null target left by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mTvRetry = null;
    target.mTvRetryTips = null;
    target.mLlRetry = null;
  }
}
