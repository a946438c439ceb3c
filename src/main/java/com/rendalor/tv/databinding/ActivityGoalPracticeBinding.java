/*
 * Gives typed, non-null access to the views of the activity_goal_practice layout, so callers need
 * no per-view lookups or casts. Both inflate overloads build the view tree from that layout and
 * pass its root to bind, and a caller that already has the tree can call bind directly. bind
 * resolves each required child id in a fixed order and hands them all to the private constructor
 * in one call. A layout lacking any of those ids makes bind throw rather than return a partial
 * binding, and the fields never change once set.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.GoalTargetView;
import com.rendalor.tv.widget.PlaceHolderView;

/**
 * The constructor is private and is called only from bind, so every instance has passed the full
 * set of lookups; implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class ActivityGoalPracticeBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the view it was given to ConstraintLayout and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View basicTop;

  @NonNull
  public final ConstraintLayout clHide;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GoalTargetView gtv1;

  @NonNull
  public final GoalTargetView gtv2;

  @NonNull
  public final GoalTargetView gtv3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final PlaceHolderView placeHolderView;

  @NonNull
  public final TextView tvDescribe1;

  @NonNull
  public final TextView tvDescribe2;

  @NonNull
  public final TextView tvDescribe3;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  private ActivityGoalPracticeBinding(@NonNull ConstraintLayout rootView, @NonNull View basicTop,
      @NonNull ConstraintLayout clHide, @NonNull FrameLayout fragmentContainer,
      @NonNull GoalTargetView gtv1, @NonNull GoalTargetView gtv2, @NonNull GoalTargetView gtv3,
      @NonNull ImageView imageView, @NonNull ImageView ivLogo,
      @NonNull PlaceHolderView placeHolderView, @NonNull TextView tvDescribe1,
      @NonNull TextView tvDescribe2, @NonNull TextView tvDescribe3, @NonNull TextView tvNickname,
      @NonNull TextView tvTitle, @NonNull TextView tvValue1, @NonNull TextView tvValue2,
      @NonNull TextView tvValue3) {
    this.rootView = rootView;
    this.basicTop = basicTop;
    this.clHide = clHide;
    this.fragmentContainer = fragmentContainer;
    this.gtv1 = gtv1;
    this.gtv2 = gtv2;
    this.gtv3 = gtv3;
    this.imageView = imageView;
    this.ivLogo = ivLogo;
    this.placeHolderView = placeHolderView;
    this.tvDescribe1 = tvDescribe1;
    this.tvDescribe2 = tvDescribe2;
    this.tvDescribe3 = tvDescribe3;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params the root declares for a parent are not applied and the root
   * stays detached, so the caller must add getRoot() to a container or set it as content.
   */
  @NonNull
  public static ActivityGoalPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching keeps the return value the layout root rather than
    // the parent; the parent only supplies layout params, and any attach happens in the next step.
    View root = inflater.inflate(R.layout.activity_goal_practice, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalPracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if basic_top and cl_hide are found but fragment_container is absent, id still holds
    // R.id.fragment_container when the break runs, and that is the name reported after the block.
    missingId: {
      // A null from findChildViewById means the id is not present under rootView; the lookup
      // itself does not throw.
      id = R.id.basic_top;
      View basicTop = ViewBindings.findChildViewById(rootView, id);
      if (basicTop == null) {
        break missingId;
      }

      id = R.id.cl_hide;
      ConstraintLayout clHide = ViewBindings.findChildViewById(rootView, id);
      if (clHide == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.gtv_1;
      GoalTargetView gtv1 = ViewBindings.findChildViewById(rootView, id);
      if (gtv1 == null) {
        break missingId;
      }

      id = R.id.gtv_2;
      GoalTargetView gtv2 = ViewBindings.findChildViewById(rootView, id);
      if (gtv2 == null) {
        break missingId;
      }

      id = R.id.gtv_3;
      GoalTargetView gtv3 = ViewBindings.findChildViewById(rootView, id);
      if (gtv3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.placeHolderView;
      PlaceHolderView placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }

      id = R.id.tv_describe_1;
      TextView tvDescribe1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe1 == null) {
        break missingId;
      }

      id = R.id.tv_describe_2;
      TextView tvDescribe2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe2 == null) {
        break missingId;
      }

      id = R.id.tv_describe_3;
      TextView tvDescribe3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe3 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tv_value_2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tv_value_3;
      TextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ActivityGoalPracticeBinding((ConstraintLayout) rootView, basicTop, clHide,
          fragmentContainer, gtv1, gtv2, gtv3, imageView, ivLogo, placeHolderView, tvDescribe1,
          tvDescribe2, tvDescribe3, tvNickname, tvTitle, tvValue1, tvValue2, tvValue3);
    }
    // Turns the numeric id into its package-qualified resource name, so the message names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout and binding that disagree surface at bind time, not later as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
