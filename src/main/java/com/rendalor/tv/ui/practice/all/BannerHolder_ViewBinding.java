/*
 * Binds a BannerHolder to its item view: the constructor fills the holder's banner and
 * shadow-container fields from the given view, and unbind releases them, after which the binding
 * cannot be reused.
 */
package com.rendalor.tv.ui.practice.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.obvazo.banner.BannerView;

public class BannerHolder_ViewBinding implements Unbinder {
  public BannerHolder target;

  @UiThread
  public BannerHolder_ViewBinding(BannerHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view found is
    // of another type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBanner'", BannerView.class);
    target.mClShadowContainer = Utils.findRequiredViewAsType(source, R.id.cl_ShadowContainer, "field 'mClShadowContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mClShadowContainer = null;
  }
}
