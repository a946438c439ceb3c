/*
 * Fills a PracticeGotoTopHolder's text view field from the given root view and empties it again in
 * unbind, which may be called only once.
 */
package com.rendalor.tv.ui.practice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PracticeGotoTopHolder_ViewBinding implements Unbinder {
  public PracticeGotoTopHolder target;

  @UiThread
  public PracticeGotoTopHolder_ViewBinding(PracticeGotoTopHolder target, View source) {
    this.target = target;

    // The quoted text only labels the exception thrown when the view is missing or is not a
    // TextView.
    target.mTvGotoTop = Utils.findRequiredViewAsType(source, 2131231114, "field 'mTvGotoTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeGotoTopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGotoTop = null;
  }
}
