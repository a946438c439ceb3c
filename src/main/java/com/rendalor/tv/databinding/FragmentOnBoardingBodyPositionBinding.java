/*
 * Binds the fragment_on_boarding_body_position layout to typed fields: four StrokeConstraintLayout
 * containers, four ImageViews and a title TextView under a ConstraintLayout root. inflate builds
 * the tree and passes its root to bind. bind looks up each child by ID in field order and throws
 * on the first one missing. Otherwise the private constructor stores them all, and getRoot()
 * returns the root.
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

public final class FragmentOnBoardingBodyPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clArm;

  @NonNull
  public final StrokeConstraintLayout clPygal;

  @NonNull
  public final StrokeConstraintLayout clWaist;

  @NonNull
  public final StrokeConstraintLayout clWhole;

  @NonNull
  public final ImageView ivArm;

  @NonNull
  public final ImageView ivPygal;

  @NonNull
  public final ImageView ivWaist;

  @NonNull
  public final ImageView ivWhole;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once all nine lookups have succeeded, so no argument is null.
   */
  private FragmentOnBoardingBodyPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clArm, @NonNull StrokeConstraintLayout clPygal,
      @NonNull StrokeConstraintLayout clWaist, @NonNull StrokeConstraintLayout clWhole,
      @NonNull ImageView ivArm, @NonNull ImageView ivPygal, @NonNull ImageView ivWaist,
      @NonNull ImageView ivWhole, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clArm = clArm;
    this.clPygal = clPygal;
    this.clWaist = clWaist;
    this.clWhole = clWhole;
    this.ivArm = ivArm;
    this.ivPygal = ivPygal;
    this.ivWaist = ivWaist;
    this.ivWhole = ivWhole;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentOnBoardingBodyPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBodyPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root, and the inflater does not attach it.
    // The view is added below only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding_body_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only at the constructor call, so a wrong
   * root type throws ClassCastException after all nine lookups have passed.
   */
  @NonNull
  public static FragmentOnBoardingBodyPositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment precedes its lookup, so a break leaves id naming the absent view. Because
    // lookups follow field order, a layout missing both cl_arm and cl_pygal reports only cl_arm.
    missingId: {
      id = R.id.cl_arm;
      StrokeConstraintLayout clArm = ViewBindings.findChildViewById(rootView, id);
      if (clArm == null) {
        break missingId;
      }

      id = R.id.cl_pygal;
      StrokeConstraintLayout clPygal = ViewBindings.findChildViewById(rootView, id);
      if (clPygal == null) {
        break missingId;
      }

      id = R.id.cl_waist;
      StrokeConstraintLayout clWaist = ViewBindings.findChildViewById(rootView, id);
      if (clWaist == null) {
        break missingId;
      }

      id = R.id.cl_whole;
      StrokeConstraintLayout clWhole = ViewBindings.findChildViewById(rootView, id);
      if (clWhole == null) {
        break missingId;
      }

      id = R.id.iv_arm;
      ImageView ivArm = ViewBindings.findChildViewById(rootView, id);
      if (ivArm == null) {
        break missingId;
      }

      id = R.id.iv_pygal;
      ImageView ivPygal = ViewBindings.findChildViewById(rootView, id);
      if (ivPygal == null) {
        break missingId;
      }

      id = R.id.iv_waist;
      ImageView ivWaist = ViewBindings.findChildViewById(rootView, id);
      if (ivWaist == null) {
        break missingId;
      }

      id = R.id.iv_whole;
      ImageView ivWhole = ViewBindings.findChildViewById(rootView, id);
      if (ivWhole == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentOnBoardingBodyPositionBinding((ConstraintLayout) rootView, clArm, clPygal,
          clWaist, clWhole, ivArm, ivPygal, ivWaist, ivWhole, tvTitle);
    }
    // Only a break reaches here. getResourceName gives the package:type/entry name, so the message
    // names the missing ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
