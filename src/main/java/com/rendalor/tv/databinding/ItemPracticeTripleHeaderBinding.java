/*
 * Binds the item_practice_triple_header layout, a FocusableConstraintLayout root with five
 * required children: three AtomView instances and two ConstraintLayout containers. inflate creates
 * the tree and defers to bind, which resolves the children one at a time. bind either returns a
 * fully populated instance or throws, naming the first absent id.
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

public final class ItemPracticeTripleHeaderBinding implements ViewBinding {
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

  /**
   * Reached only through bind, so every argument has already passed its null check.
   */
  private ItemPracticeTripleHeaderBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2,
      @NonNull ConstraintLayout cellTripleView,
      @NonNull ConstraintLayout cvPracticeShadowContainer) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.cellTripleView = cellTripleView;
    this.cvPracticeShadowContainer = cvPracticeShadowContainer;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeTripleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeTripleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; any attaching requested
    // by the caller happens on the next lines instead.
    View root = inflater.inflate(R.layout.item_practice_triple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeTripleHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Lookups run in the order av_0, av_1, av_2, cell_triple_view, cv_practice_shadow_container;
    // with two children missing, only the earlier one in this order is reported.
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

      // Throws ClassCastException when the root view is some other class, even though all five
      // children were found.
      return new ItemPracticeTripleHeaderBinding((FocusableConstraintLayout) rootView, av0, av1, av2,
          cellTripleView, cvPracticeShadowContainer);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
