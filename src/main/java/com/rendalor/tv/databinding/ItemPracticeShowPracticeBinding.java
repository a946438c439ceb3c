/*
 * Binds the item_practice_show_practice layout, the largest of these holders, with four AtomView
 * cells, two ConstraintLayouts, a title TextView and a plain View beneath a
 * FocusableConstraintLayout root. Both inflate overloads inflate the layout and end in bind, which
 * checks the eight children in declaration order. It either builds the holder or throws a
 * NullPointerException naming the first id it could not find. Because the fields are final and set
 * once in the private constructor, bind is the only way a holder is created.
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

public final class ItemPracticeShowPracticeBinding implements ViewBinding {
  /**
   * The root type is FocusableConstraintLayout here, so getRoot returns that type and bind casts
   * to it.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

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

  private ItemPracticeShowPracticeBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull AtomView av2, @NonNull AtomView av3,
      @NonNull ConstraintLayout cvPractice,
      @NonNull ConstraintLayout cvPracticeShadowContainer, @NonNull TextView tvPracticeTitle,
      @NonNull View viewPractice) {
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
  public static ItemPracticeShowPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeShowPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while the attach itself is done below only
    // when asked; passing true to the inflater would make it return the parent instead of this
    // root.
    View root = inflater.inflate(R.layout.item_practice_show_practice, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent despite the
      // Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeShowPracticeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Eight lookups follow, each overwriting id before it searches, so after a failed search id
      // is exactly the missing view. For example, if av_2 is absent the checks stop there, and
      // av_3 onward are never searched.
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

      return new ItemPracticeShowPracticeBinding((FocusableConstraintLayout) rootView, av0, av1,
          av2, av3, cvPractice, cvPracticeShadowContainer, tvPracticeTitle, viewPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
