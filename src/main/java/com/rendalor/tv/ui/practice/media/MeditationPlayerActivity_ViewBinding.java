/*
 * Binds the single fragment container FrameLayout of a MeditationPlayerActivity from a source
 * view, and clears that field again in unbind, which may run only once.
 */
package com.rendalor.tv.ui.practice.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class MeditationPlayerActivity_ViewBinding implements Unbinder {
  private MeditationPlayerActivity target;

  @UiThread
  public MeditationPlayerActivity_ViewBinding(MeditationPlayerActivity target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MeditationPlayerActivity target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
