/*
 * Looks up an AdvertHolder's container view in the given root and stores it in the holder; unbind
 * sets it back to null and throws if the binding was already cleared.
 */
package com.rendalor.tv.ui.practice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdvertHolder_ViewBinding implements Unbinder {
  public AdvertHolder target;

  @UiThread
  public AdvertHolder_ViewBinding(AdvertHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when source has no view with this id or that view is not a
    // ConstraintLayout.
    target.mClShadowContainer = Utils.findRequiredViewAsType(source, 2131230803, "field 'mClShadowContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClShadowContainer = null;
  }
}
