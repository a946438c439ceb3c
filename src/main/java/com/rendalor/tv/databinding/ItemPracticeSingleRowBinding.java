/*
 * Gives callers typed, non-null handles to the root and eight named children of the
 * item_practice_single_row layout, so they need no findViewById calls of their own. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child in a
 * fixed order and constructs an instance only when it finds all of them. bind can also be used
 * alone on a root inflated elsewhere, and every field is assigned once in the private constructor
 * and never changed.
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

public final class ItemPracticeSingleRowBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type is FocusableConstraintLayout because bind
   * casts the root to that class before storing it.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * av0 through av3 are bound from ids av_0 through av_3 in that order, so each field's digit
   * matches its id.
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
  public final ConstraintLayout cvPractice;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  @NonNull
  public final TextView tvPracticeTitle;

  @NonNull
  public final View viewPractice;

  /**
   * Called only from bind, after every argument has been checked against null.
   */
  private ItemPracticeSingleRowBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2, @NonNull AtomView av3,
      @NonNull ConstraintLayout cvPractice, @NonNull ConstraintLayout cvPracticeShadowContainer,
      @NonNull TextView tvPracticeTitle, @NonNull View viewPractice) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.av3 = av3;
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
  public static ItemPracticeSingleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's own root instead of parent,
    // while a non-null parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.item_practice_single_row, parent, false);
    // Attaching here keeps root as the value given to bind; with attachToParent true, parent must
    // be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeSingleRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: when av_0 and av_1 are found but av_2 is not, id still holds R.id.av_2 at the
    // break, so the message names av_2 and the later five lookups never run.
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

      // The cast throws ClassCastException if the root is not a FocusableConstraintLayout, even
      // after every child lookup succeeded.
      return new ItemPracticeSingleRowBinding((FocusableConstraintLayout) rootView, av0, av1, av2,
          av3, cvPractice, cvPracticeShadowContainer, tvPracticeTitle, viewPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
