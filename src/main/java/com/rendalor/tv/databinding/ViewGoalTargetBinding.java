/*
 * Wraps an inflated view_goal_target layout, keeping its root and the two child views a caller
 * fills in, so they are reached through fields rather than repeated id lookups. Every instance is
 * built by bind, either directly on an existing view or through inflate, which creates the layout
 * and then hands its root to bind. bind looks up each required child in turn and throws naming the
 * first one absent, so a returned binding never holds a null field.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class ViewGoalTargetBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGoal;

  @NonNull
  public final TextView tvGoalTitle;

  private ViewGoalTargetBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull LinearLayout llGoal, @NonNull TextView tvGoalTitle) {
    this.rootView = rootView;
    this.llGoal = llGoal;
    this.tvGoalTitle = tvGoalTitle;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing the parent only lets it build matching layout
    // params, and the view is attached below with addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_goal_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalTargetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ll_goal;
      LinearLayout llGoal = ViewBindings.findChildViewById(rootView, id);
      if (llGoal == null) {
        break missingId;
      }

      id = R.id.tv_goal_title;
      TextView tvGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FocusableConstraintLayout. Any other
      // root type fails here with ClassCastException.
      return new ViewGoalTargetBinding((FocusableConstraintLayout) rootView, llGoal, tvGoalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
