/*
 * Binds a GoalTargetView's title text and goal row container from its inflated layout, and unbind
 * releases both again. unbind throws if called a second time.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class GoalTargetView_ViewBinding implements Unbinder {
  public GoalTargetView target;

  @UiThread
  public GoalTargetView_ViewBinding(GoalTargetView target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the layout under source lacks this id or holds a
    // non-TextView there.
    target.mTvGoalTitle = Utils.findRequiredViewAsType(source, R.id.tv_goal_title, "field 'mTvGoalTitle'", TextView.class);
    target.mLlGoal = Utils.findRequiredViewAsType(source, R.id.ll_goal, "field 'mLlGoal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalTargetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind throw.
    this.target = null;

    target.mTvGoalTitle = null;
    target.mLlGoal = null;
  }
}
