/*
 * Fills a SessionPlayerActivity's container field from a root view and nulls it in unbind; calling
 * unbind twice throws IllegalStateException.
 */
package com.rendalor.tv.ui.practice.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SessionPlayerActivity_ViewBinding implements Unbinder {
  public SessionPlayerActivity target;

  @UiThread
  public SessionPlayerActivity_ViewBinding(SessionPlayerActivity target, View source) {
    this.target = target;

    // Uses the same id as the program player binding. A missing view, or one that is not a
    // FrameLayout, stops the constructor with an exception naming the field.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, 2131230855, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
