/*
 * Binds a KolFragment's recycler view and placeholder view from a root view; unbind releases both
 * and rejects a second call with IllegalStateException.
 */
package com.rendalor.tv.ui.practice.kol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;

public class KolFragment_ViewBinding implements Unbinder {
  public KolFragment target;

  @UiThread
  public KolFragment_ViewBinding(KolFragment target, View source) {
    this.target = target;

    // Either lookup throws, naming its field, when its view is absent or of another class. The
    // placeholder id is the same one the goal bindings use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131231004, "field 'mRecyclerView'", FocusableRecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, 2131230988, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
  }
}
