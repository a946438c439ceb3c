/*
 * Binds a GoalHolder's single list field to the view with id rv_Content, and clears it again on
 * unbind.
 */
package com.rendalor.tv.ui.practice.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;

public class GoalHolder_ViewBinding implements Unbinder {
  public GoalHolder target;

  @UiThread
  public GoalHolder_ViewBinding(GoalHolder target, View source) {
    this.target = target;

    // The field name differs from the id; the quoted text only labels the field in the error
    // thrown when the view is absent.
    target.mRvGoal = Utils.findRequiredViewAsType(source, R.id.rv_Content, "field 'mRvGoal'", FocusableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGoal = null;
  }
}
