/*
 * Connects a GoalPracticeActivity to the views inside a given root view. The constructor looks up
 * twelve views by id and stores each one in a field of the activity, and unbind clears them again.
 * The constructor must run before the activity reads those fields, and unbind may run only once
 * per binding.
 */
package com.rendalor.tv.ui.practice.goal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.widget.GoalTargetView;
import com.rendalor.tv.widget.PlaceHolderView;

public class GoalPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; setting it to null marks this binding as spent, so a
   * repeated call can be detected.
   */
  public GoalPracticeActivity target;

  @UiThread
  public GoalPracticeActivity_ViewBinding(GoalPracticeActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and throws, naming the quoted field, if the view is
    // missing or of another class. Any field set before the failing lookup stays set.
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131231161, "field 'mTvTitle'", TextView.class);
    target.mGtv1 = Utils.findRequiredViewAsType(source, 2131230863, "field 'mGtv1'", GoalTargetView.class);
    target.mGtv2 = Utils.findRequiredViewAsType(source, 2131230864, "field 'mGtv2'", GoalTargetView.class);
    target.mGtv3 = Utils.findRequiredViewAsType(source, 2131230865, "field 'mGtv3'", GoalTargetView.class);
    target.mClHide = Utils.findRequiredViewAsType(source, 2131230796, "field 'mClHide'", ConstraintLayout.class);
    target.mTvDescribe1 = Utils.findRequiredViewAsType(source, 2131231108, "field 'mTvDescribe1'", TextView.class);
    target.mTvValue1 = Utils.findRequiredViewAsType(source, 2131231167, "field 'mTvValue1'", TextView.class);
    target.mTvDescribe2 = Utils.findRequiredViewAsType(source, 2131231109, "field 'mTvDescribe2'", TextView.class);
    target.mTvValue2 = Utils.findRequiredViewAsType(source, 2131231168, "field 'mTvValue2'", TextView.class);
    target.mTvDescribe3 = Utils.findRequiredViewAsType(source, 2131231110, "field 'mTvDescribe3'", TextView.class);
    target.mTvValue3 = Utils.findRequiredViewAsType(source, 2131231169, "field 'mTvValue3'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, 2131230988, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalPracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects every later call with
    // IllegalStateException.
    this.target = null;

    // Once these references are dropped, the activity must not read any of these fields again.
    target.mTvTitle = null;
    target.mGtv1 = null;
    target.mGtv2 = null;
    target.mGtv3 = null;
    target.mClHide = null;
    target.mTvDescribe1 = null;
    target.mTvValue1 = null;
    target.mTvDescribe2 = null;
    target.mTvValue2 = null;
    target.mTvDescribe3 = null;
    target.mTvValue3 = null;
    target.mPlaceHolderView = null;
  }
}
