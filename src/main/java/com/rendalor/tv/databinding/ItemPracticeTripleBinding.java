/*
 * Binds the item_practice_triple layout by finding seven required children, three of them
 * AtomView, under a FocusableConstraintLayout root and keeping them in public final fields. The
 * inflate overloads create the tree and delegate to bind, which is the single place where the
 * children are looked up and checked. A missing child stops construction with an exception naming
 * its id.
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

public final class ItemPracticeTripleBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final AtomView av0;

  @NonNull
  public final AtomView av1;

  @NonNull
  public final AtomView av2;

  @NonNull
  public final ConstraintLayout cellTripleView;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  @NonNull
  public final TextView tvPracticeTitle;

  @NonNull
  public final View viewPractice;

  private ItemPracticeTripleBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2,
      @NonNull ConstraintLayout cellTripleView,
      @NonNull ConstraintLayout cvPracticeShadowContainer, @NonNull TextView tvPracticeTitle,
      @NonNull View viewPractice) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.cellTripleView = cellTripleView;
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
  public static ItemPracticeTripleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the returned
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false gives the root layout params from parent
    // but returns the root rather than parent.
    View root = inflater.inflate(R.layout.item_practice_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the exception comes only once root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemPracticeTripleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: a layout that lacks only view_practice passes the first six lookups and breaks with
    // id equal to R.id.view_practice, the last one checked.
    missingId: {
      id = R.id.av_0;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when no view has the id.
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

      id = R.id.cell_triple_view;
      ConstraintLayout cellTripleView = ViewBindings.findChildViewById(rootView, id);
      if (cellTripleView == null) {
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

      return new ItemPracticeTripleBinding((FocusableConstraintLayout) rootView, av0, av1, av2,
          cellTripleView, cvPracticeShadowContainer, tvPracticeTitle, viewPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
