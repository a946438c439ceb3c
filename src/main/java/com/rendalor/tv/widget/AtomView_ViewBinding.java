/*
 * Wires twelve child views of an AtomView to its fields by resource id, and later releases them.
 * The constructor looks each view up under source, which must already hold the inflated layout.
 * unbind then resets every field the constructor set. The two calls must run in that order, and
 * unbind can run only once per binding.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

public class AtomView_ViewBinding implements Unbinder {
  /**
   * Holds the bound widget until unbind sets it to null; that null is how a second unbind call is
   * detected.
   */
  public AtomView target;

  @UiThread
  public AtomView_ViewBinding(AtomView target, View source) {
    this.target = target;

    // Butter Knife's lookup throws IllegalStateException, naming the field, if the id is absent
    // under source or the view is not of the given class. A layout mismatch therefore stops
    // construction instead of leaving a null field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mIvSmall = Utils.findRequiredViewAsType(source, R.id.iv_small, "field 'mIvSmall'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mViewMore = Utils.findRequiredViewAsType(source, R.id.view_more, "field 'mViewMore'", AttributeView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mTvEffectDesc = Utils.findRequiredViewAsType(source, R.id.tv_effect_desc, "field 'mTvEffectDesc'", AttributeTextView.class);
    target.mStrokeView = Utils.findRequiredViewAsType(source, R.id.strokeView, "field 'mStrokeView'", AttributeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtomView target = this.target;
    // A repeated call finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before resetting the widget's fields, so it no longer
    // holds the widget once unbind returns.
    this.target = null;

    target.mImageView = null;
    target.mIvSmall = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mTvCount = null;
    target.mTvMinute = null;
    target.mViewMore = null;
    target.mTvMore = null;
    target.mTvEffectDesc = null;
    target.mStrokeView = null;
  }
}
