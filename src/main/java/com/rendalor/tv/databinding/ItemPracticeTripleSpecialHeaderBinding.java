/*
 * Binds the item_practice_triple_special_header layout, exposing its FocusableConstraintLayout
 * root and five required children as typed public final fields. Every instance is created by bind,
 * either called directly or after one of the inflate overloads. bind checks the children in a
 * fixed order and throws before any instance exists if one is absent, so a returned binding is
 * always complete.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.AtomView;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class ItemPracticeTripleSpecialHeaderBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final AtomView av0;

  @NonNull
  public final AtomView av1;

  @NonNull
  public final AtomView av2;

  @NonNull
  public final ConstraintLayout cvPractice;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  /**
   * Each argument comes from a successful lookup in bind, which is the only caller.
   */
  private ItemPracticeTripleSpecialHeaderBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2,
      @NonNull ConstraintLayout cvPractice,
      @NonNull ConstraintLayout cvPracticeShadowContainer) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.cvPractice = cvPractice;
    this.cvPracticeShadowContainer = cvPracticeShadowContainer;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeTripleSpecialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeTripleSpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because attachToParent is false in this call, while parent,
    // if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_practice_triple_special_header, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeTripleSpecialHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: if cv_practice is missing but av_0 to av_2 exist, the block breaks with id set to
    // R.id.cv_practice, and cv_practice_shadow_container is never looked up.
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

      return new ItemPracticeTripleSpecialHeaderBinding((FocusableConstraintLayout) rootView, av0,
          av1, av2, cvPractice, cvPracticeShadowContainer);
    }
    // The NullPointerException carries the resource name, not the bare integer id, so the missing
    // child can be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
