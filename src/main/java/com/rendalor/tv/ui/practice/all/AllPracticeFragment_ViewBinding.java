/*
 * Wires an AllPracticeFragment to its layout with ButterKnife: the constructor copies two required
 * views from the given root into the fragment's fields, and unbind nulls them again so the
 * fragment no longer holds the view tree.
 */
package com.rendalor.tv.ui.practice.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;

public class AllPracticeFragment_ViewBinding implements Unbinder {
  public AllPracticeFragment target;

  @UiThread
  public AllPracticeFragment_ViewBinding(AllPracticeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FocusableRecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.placeHolderView, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPracticeFragment target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
  }
}
