/*
 * Binds the single container field of a PracticeViewHolder from the given root and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.rendalor.tv.ui.practice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PracticeViewHolder_ViewBinding implements Unbinder {
  public PracticeViewHolder target;

  @UiThread
  public PracticeViewHolder_ViewBinding(PracticeViewHolder target, View source) {
    this.target = target;

    // The lookup throws with mCvPracticeShadowContainer in its message if the view is absent or is
    // not a ConstraintLayout.
    target.mCvPracticeShadowContainer = Utils.findRequiredViewAsType(source, 2131230822, "field 'mCvPracticeShadowContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the field, so the guard above catches any later call.
    this.target = null;

    target.mCvPracticeShadowContainer = null;
  }
}
