/*
 * Binds the item_goal_target layout, a ConstraintLayout root with one TextView, tv_target_name.
 * Inflating and binding share one path: inflate builds the tree and passes it to bind, which
 * checks for the child and fails with a NullPointerException naming its id when it is absent.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class ItemGoalTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTargetName;

  private ItemGoalTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTargetName) {
    this.rootView = rootView;
    this.tvTargetName = tvTargetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no container to resolve against, so the
   * caller must give the root layout params before adding it anywhere.
   */
  @NonNull
  public static ItemGoalTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoalTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView gives the same tree as attaching during
    // inflation, but keeps the returned root the layout's own root.
    View root = inflater.inflate(R.layout.item_goal_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoalTargetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_target_name;
      TextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException instead of the
      // NullPointerException used for missing children.
      return new ItemGoalTargetBinding((ConstraintLayout) rootView, tvTargetName);
    }
    // getResourceName turns the int id into its full resource name, so the message ends in
    // something like "id/tv_target_name" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
