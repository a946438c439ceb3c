/*
 * Binds the item_practice layout to typed references. inflate builds the view tree from that
 * layout and passes its root to bind, which finds each required child by id and stores it in a
 * final field. Callers either inflate a new tree or call bind on a tree they already have. Either
 * way, an instance exists only if all twelve child views are found and the root is a
 * FocusableConstraintLayout. The binding keeps no other state, so it simply mirrors the tree it
 * was built from.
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

public final class ItemPracticeBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It has this type because bind casts the root view to
   * FocusableConstraintLayout.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * av0 through av7 hold the views with ids av_0 through av_7, and bind looks them up in that
   * order before any other child.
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
  public final AtomView av5;

  @NonNull
  public final AtomView av6;

  @NonNull
  public final AtomView av7;

  @NonNull
  public final ConstraintLayout cvPractice;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  @NonNull
  public final TextView tvPracticeTitle;

  @NonNull
  public final View viewPractice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemPracticeBinding(@NonNull FocusableConstraintLayout rootView, @NonNull AtomView av0,
      @NonNull AtomView av1, @NonNull AtomView av2, @NonNull AtomView av3, @NonNull AtomView av4,
      @NonNull AtomView av5, @NonNull AtomView av6, @NonNull AtomView av7,
      @NonNull ConstraintLayout cvPractice, @NonNull ConstraintLayout cvPracticeShadowContainer,
      @NonNull TextView tvPracticeTitle, @NonNull View viewPractice) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.av2 = av2;
    this.av3 = av3;
    this.av4 = av4;
    this.av5 = av5;
    this.av6 = av6;
    this.av7 = av7;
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
  public static ItemPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_practice, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so an attached and a detached root yield
    // the same binding.
    return bind(root);
  }

  @NonNull
  public static ItemPracticeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. For example, if av_0 to
    // av_2 exist but av_3 does not, id still holds R.id.av_3 at the break, and no later view is
    // searched for.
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

      id = R.id.av_5;
      AtomView av5 = ViewBindings.findChildViewById(rootView, id);
      if (av5 == null) {
        break missingId;
      }

      id = R.id.av_6;
      AtomView av6 = ViewBindings.findChildViewById(rootView, id);
      if (av6 == null) {
        break missingId;
      }

      id = R.id.av_7;
      AtomView av7 = ViewBindings.findChildViewById(rootView, id);
      if (av7 == null) {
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

      // The cast runs only after every child was found. A root of any other class ends in
      // ClassCastException instead of the missing-view error.
      return new ItemPracticeBinding((FocusableConstraintLayout) rootView, av0, av1, av2, av3, av4,
          av5, av6, av7, cvPractice, cvPracticeShadowContainer, tvPracticeTitle, viewPractice);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
