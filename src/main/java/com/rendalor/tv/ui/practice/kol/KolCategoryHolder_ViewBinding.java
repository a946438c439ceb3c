/*
 * Sets a KolCategoryHolder's FocusableRecyclerView field from the given root view and nulls it in
 * unbind, which throws once the binding has already been cleared.
 */
package com.rendalor.tv.ui.practice.kol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.widget.FocusableRecyclerView;

public class KolCategoryHolder_ViewBinding implements Unbinder {
  public KolCategoryHolder target;

  @UiThread
  public KolCategoryHolder_ViewBinding(KolCategoryHolder target, View source) {
    this.target = target;

    // If the id is missing, or it belongs to another view class, the constructor throws with the
    // quoted field name in the message.
    target.mRvCategory = Utils.findRequiredViewAsType(source, 2131231003, "field 'mRvCategory'", FocusableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
  }
}
