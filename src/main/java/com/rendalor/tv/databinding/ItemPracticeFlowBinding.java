/*
 * Binds the item_practice_flow layout to typed references. inflate builds the tree and passes its
 * root to bind, which finds nine required children by id and keeps them in final fields. Five
 * AtomView slots are looked up first, then the two containers, the title and the plain view.
 * Construction succeeds only if every child is found and the root is a FocusableConstraintLayout.
 * There is no other state.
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
import com.rendalor.tv.widget.AtomView;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class ItemPracticeFlowBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts it to FocusableConstraintLayout.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * av0 through av4 match ids av_0 through av_4 and are looked up in that order.
   */
  @NonNull
  public final AtomView av0;

  @NonNull
  public final AtomView av1;

  @NonNull
  public final AtomView av2;

  @NonNull
  public final AtomView av3;

  @NonNull
  public final AtomView av4;

  @NonNull
  public final ConstraintLayout cvPractice;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  @NonNull
  public final TextView tvPracticeTitle;

  @NonNull
  public final View viewPractice;

  /**
   * Private, so every instance passes through the checks in bind first.
   */
  private ItemPracticeFlowBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2, @NonNull AtomView av3,
      @NonNull AtomView av4, @NonNull ConstraintLayout cvPractice,
      @NonNull ConstraintLayout cvPracticeShadowContainer, @NonNull TextView tvPracticeTitle,
      @NonNull View viewPractice) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.av3 = av3;
    this.av4 = av4;
    this.cvPractice = cvPractice;
    this.cvPracticeShadowContainer = cvPracticeShadowContainer;
    this.tvPracticeTitle = tvPracticeTitle;
    this.viewPractice = viewPractice;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root itself, which bind needs. A given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_practice_flow, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeFlowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The first id that yields no view ends the search. For example, if all five AtomViews exist
    // but cv_practice is missing, id is R.id.cv_practice at the break, and the title and
    // view_practice are never searched for.
    missingId: {
      id = R.id.av_0;
      AtomView av0 = ViewBindings.findChildViewById(rootView, id);
      if (av0 == null) {
        break missingId;
      }

      id = R.id.av_1;
      AtomView av1 = ViewBindings.findChildViewById(rootView, id);
      if (av1 == null) {
        break missingId;
      }

      id = R.id.av_2;
      AtomView av2 = ViewBindings.findChildViewById(rootView, id);
      if (av2 == null) {
        break missingId;
      }

      id = R.id.av_3;
      AtomView av3 = ViewBindings.findChildViewById(rootView, id);
      if (av3 == null) {
        break missingId;
      }

      id = R.id.av_4;
      AtomView av4 = ViewBindings.findChildViewById(rootView, id);
      if (av4 == null) {
        break missingId;
      }

      id = R.id.cv_practice;
      ConstraintLayout cvPractice = ViewBindings.findChildViewById(rootView, id);
      if (cvPractice == null) {
        break missingId;
      }

      id = R.id.cv_practice_shadow_container;
      ConstraintLayout cvPracticeShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPracticeShadowContainer == null) {
        break missingId;
      }

      id = R.id.tv_practice_title;
      TextView tvPracticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTitle == null) {
        break missingId;
      }

      id = R.id.view_practice;
      View viewPractice = ViewBindings.findChildViewById(rootView, id);
      if (viewPractice == null) {
        break missingId;
      }

      // The root cast happens only after all nine children were found. A root of another class
      // throws ClassCastException here.
      return new ItemPracticeFlowBinding((FocusableConstraintLayout) rootView, av0, av1, av2, av3,
          av4, cvPractice, cvPracticeShadowContainer, tvPracticeTitle, viewPractice);
    }
    // The numeric id is resolved to its package:type/entry name so the exception text names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
