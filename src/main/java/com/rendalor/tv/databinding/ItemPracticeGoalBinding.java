/*
 * Binds the item_practice_goal layout. Its root is a FocusableConstraintLayout and its one
 * required child is the FocusableRecyclerView with id rv_goal. inflate creates the tree and bind
 * finds the child, throwing if it is absent.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;

public final class ItemPracticeGoalBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * Found by id rv_goal. It is non-null in any constructed binding.
   */
  @NonNull
  public final FocusableRecyclerView rvGoal;

  private ItemPracticeGoalBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull FocusableRecyclerView rvGoal) {
    this.rootView = rootView;
    this.rvGoal = rvGoal;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.item_practice_goal, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeGoalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_goal;
      FocusableRecyclerView rvGoal = ViewBindings.findChildViewById(rootView, id);
      if (rvGoal == null) {
        break missingId;
      }

      // The root is cast only after rv_goal was found. A root of another class throws
      // ClassCastException.
      return new ItemPracticeGoalBinding((FocusableConstraintLayout) rootView, rvGoal);
    }
    // The id is resolved to its resource name so the message names rv_goal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
