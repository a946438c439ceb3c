/*
 * Binds one item of the item_practice_program_scheme_child layout to fifteen typed child fields
 * plus its ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind;
 * bind finds each child by id in turn, stops at the first one that cannot be found and throws, and
 * otherwise passes all fifteen to the private constructor. Because every field is final and
 * non-null, code holding a binding can use any child directly without null checks. The child views
 * mix platform types with custom ones (StrokeConstraintLayout, AttributeTextView, AttributeView),
 * and each lookup's declared type must match the view found under that id.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.StrokeConstraintLayout;
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

public final class ItemPracticeProgramSchemeChildBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind has cast it to ConstraintLayout before it is stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clSession;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPracticed;

  /**
   * Typed as plain View, so any view class under line_left satisfies the lookup.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineRightVertical;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AttributeTextView tvDay;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final AttributeTextView tvTitle;

  @NonNull
  public final AttributeView viewDot;

  @NonNull
  public final AttributeView viewGradient;

  /**
   * Takes the root and fifteen children in the same order bind looks them up and passes them.
   */
  private ItemPracticeProgramSchemeChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clSession, @NonNull ImageView ivBg, @NonNull ImageView ivImg,
      @NonNull ImageView ivLock, @NonNull ImageView ivPracticed, @NonNull View lineLeft,
      @NonNull View lineMiddle, @NonNull View lineRight, @NonNull View lineRightVertical,
      @NonNull TextView tvDate, @NonNull AttributeTextView tvDay, @NonNull TextView tvMinute,
      @NonNull AttributeTextView tvTitle, @NonNull AttributeView viewDot,
      @NonNull AttributeView viewGradient) {
    this.rootView = rootView;
    this.clSession = clSession;
    this.ivBg = ivBg;
    this.ivImg = ivImg;
    this.ivLock = ivLock;
    this.ivPracticed = ivPracticed;
    this.lineLeft = lineLeft;
    this.lineMiddle = lineMiddle;
    this.lineRight = lineRight;
    this.lineRightVertical = lineRightVertical;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvMinute = tvMinute;
    this.tvTitle = tvTitle;
    this.viewDot = viewDot;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeProgramSchemeChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeProgramSchemeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item's own root; with true the inflater would return
    // the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_practice_program_scheme_child, parent, false);
    // Attaching requires a non-null parent; a null parent here throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeProgramSchemeChildBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_session;
      // The generic lookup casts to the declared type on assignment; a non-StrokeConstraintLayout
      // view under cl_session throws ClassCastException.
      StrokeConstraintLayout clSession = ViewBindings.findChildViewById(rootView, id);
      if (clSession == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_practiced;
      ImageView ivPracticed = ViewBindings.findChildViewById(rootView, id);
      if (ivPracticed == null) {
        break missingId;
      }

      id = R.id.line_left;
      // For the line views only presence is checked, since View accepts any view type.
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_middle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_right_vertical;
      View lineRightVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineRightVertical == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      // Must resolve to an AttributeTextView; a plain TextView under tv_day fails the cast.
      AttributeTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AttributeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_dot;
      AttributeView viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      AttributeView viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast throws ClassCastException
      // for a non-ConstraintLayout root.
      return new ItemPracticeProgramSchemeChildBinding((ConstraintLayout) rootView, clSession, ivBg,
          ivImg, ivLock, ivPracticed, lineLeft, lineMiddle, lineRight, lineRightVertical, tvDate,
          tvDay, tvMinute, tvTitle, viewDot, viewGradient);
    }
    // Example: with view_dot missing, thirteen lookups pass, the fourteenth breaks with id equal
    // to R.id.view_dot, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
