/*
 * Binds the item_practice_hide_title layout to typed references. Like the other practice item
 * bindings, it has AtomView slots and two containers, but here there are four slots and no title
 * or trailing view are looked up. inflate builds the tree from the layout and passes the root to
 * bind. bind finds the six required children in order and builds the binding only if all exist and
 * the root is a FocusableConstraintLayout.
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

public final class ItemPracticeHideTitleBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and cast in bind.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * av0 through av3 hold ids av_0 through av_3 and are searched for first, in that order.
   */
  @NonNull
  public final AtomView av0;

  @NonNull
  public final AtomView av1;

  @NonNull
  public final AtomView av2;

  @NonNull
  public final AtomView av3;

  /**
   * Found after the four AtomViews, followed by cv_practice_shadow_container.
   */
  @NonNull
  public final ConstraintLayout cvPractice;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  /**
   * Private, so each instance comes from bind with all six views already verified.
   */
  private ItemPracticeHideTitleBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2, @NonNull AtomView av3,
      @NonNull ConstraintLayout cvPractice,
      @NonNull ConstraintLayout cvPracticeShadowContainer) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.av3 = av3;
    this.cvPractice = cvPractice;
    this.cvPracticeShadowContainer = cvPracticeShadowContainer;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeHideTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeHideTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is told not to attach, it returns the layout root. A given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_practice_hide_title, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeHideTitleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The search stops at the first missing view. For example, if av_0 to av_3 are found but
    // cv_practice is not, id equals R.id.cv_practice at the break, and the shadow container is
    // never looked up.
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

      // The cast follows all six lookups. A root that is not a FocusableConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new ItemPracticeHideTitleBinding((FocusableConstraintLayout) rootView, av0, av1, av2,
          av3, cvPractice, cvPracticeShadowContainer);
    }
    // The missing id is resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
