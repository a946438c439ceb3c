/*
 * Wraps one inflated copy of the fragment_on_boarding_generate_scheme layout in typed, final
 * fields, so callers reach its nine child views without their own id lookups. The inflate
 * overloads load the layout and hand the root to bind, which finds each required child by id and
 * passes them all to the private constructor. Callers therefore only obtain an instance through
 * the static methods, and bind either returns a binding with every child found or throws.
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
import com.rendalor.ui.widget.AttributeLinearLayout;

public final class FragmentOnBoardingGenerateSchemeBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the ConstraintLayout type, which the cast in bind has
   * already checked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvBodyPosition;

  @NonNull
  public final TextView tvBodyType;

  @NonNull
  public final TextView tvBodyTypeTarget;

  @NonNull
  public final TextView tvLead;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AttributeLinearLayout viewTop;

  /**
   * Private, so bind is the only caller and every argument it receives has already passed a null
   * check.
   */
  private FragmentOnBoardingGenerateSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGif, @NonNull ImageView ivImg, @NonNull ImageView ivNext,
      @NonNull TextView tvBodyPosition, @NonNull TextView tvBodyType,
      @NonNull TextView tvBodyTypeTarget, @NonNull TextView tvLead, @NonNull TextView tvTitle,
      @NonNull AttributeLinearLayout viewTop) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.ivImg = ivImg;
    this.ivNext = ivNext;
    this.tvBodyPosition = tvBodyPosition;
    this.tvBodyType = tvBodyType;
    this.tvBodyTypeTarget = tvBodyTypeTarget;
    this.tvLead = tvLead;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingGenerateSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingGenerateSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always false here and done by hand below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_on_boarding_generate_scheme, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingGenerateSchemeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a failed lookup leaves the labelled block at once,
    // so id still names the first missing view when the error is built below.
    int id;
    missingId: {
      // Lookups run in field order, and every view is required, so the order only decides which
      // missing id gets reported.
      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_body_position;
      TextView tvBodyPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyPosition == null) {
        break missingId;
      }

      id = R.id.tv_body_type;
      TextView tvBodyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyType == null) {
        break missingId;
      }

      id = R.id.tv_body_type_target;
      TextView tvBodyTypeTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTypeTarget == null) {
        break missingId;
      }

      id = R.id.tv_lead;
      TextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      AttributeLinearLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed in is not a ConstraintLayout.
      return new FragmentOnBoardingGenerateSchemeBinding((ConstraintLayout) rootView, ivGif, ivImg,
          ivNext, tvBodyPosition, tvBodyType, tvBodyTypeTarget, tvLead, tvTitle, viewTop);
    }
    // Example: with iv_next absent, the block is left while id equals R.id.iv_next, so the message
    // ends with that id's full resource name in package:id/iv_next form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
