/*
 * Binds a GoalPracticeFragment's recycler view and placeholder view from the given root, and
 * clears both in unbind, which throws if it is called a second time.
 */
package com.rendalor.tv.ui.practice.goal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;

public class GoalPracticeFragment_ViewBinding implements Unbinder {
  public GoalPracticeFragment target;

  @UiThread
  public GoalPracticeFragment_ViewBinding(GoalPracticeFragment target, View source) {
    this.target = target;

    // A missing view, or a view of another class, stops the constructor with an exception that
    // names the quoted field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131230995, "field 'mRecyclerView'", FocusableRecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, 2131230988, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalPracticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call fail.
    this.target = null;

    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
  }
}
