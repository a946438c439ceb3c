/*
 * Binds the fragment_on_boarding_body_type layout to typed fields under a ConstraintLayout root.
 * The fields are three StrokeConstraintLayout containers, three ImageViews and three TextViews
 * named fat, normal and thin, plus a title TextView. inflate builds the tree and passes its root
 * to bind. bind looks up each child by ID in field order and throws on the first one missing;
 * otherwise the private constructor stores them all.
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

public final class FragmentOnBoardingBodyTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clFat;

  @NonNull
  public final StrokeConstraintLayout clNormal;

  @NonNull
  public final StrokeConstraintLayout clThin;

  @NonNull
  public final ImageView ivFat;

  @NonNull
  public final ImageView ivNormal;

  @NonNull
  public final ImageView ivThin;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvThin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once all ten lookups have succeeded, so every argument is non-null and
   * in field order.
   */
  private FragmentOnBoardingBodyTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clFat, @NonNull StrokeConstraintLayout clNormal,
      @NonNull StrokeConstraintLayout clThin, @NonNull ImageView ivFat, @NonNull ImageView ivNormal,
      @NonNull ImageView ivThin, @NonNull TextView tvFat, @NonNull TextView tvNormal,
      @NonNull TextView tvThin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clFat = clFat;
    this.clNormal = clNormal;
    this.clThin = clThin;
    this.ivFat = ivFat;
    this.ivNormal = ivNormal;
    this.ivThin = ivThin;
    this.tvFat = tvFat;
    this.tvNormal = tvNormal;
    this.tvThin = tvThin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBodyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBodyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters for that
    // container without adding the view. The addView below does the attaching and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_body_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every ID below. A wrong root type surfaces as
   * ClassCastException only at the final constructor call.
   */
  @NonNull
  public static FragmentOnBoardingBodyTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. With
    // cl_fat present and cl_thin absent, cl_normal is checked next and, if present, id ends as
    // R.id.cl_thin.
    missingId: {
      id = R.id.cl_fat;
      StrokeConstraintLayout clFat = ViewBindings.findChildViewById(rootView, id);
      if (clFat == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      StrokeConstraintLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.cl_thin;
      StrokeConstraintLayout clThin = ViewBindings.findChildViewById(rootView, id);
      if (clThin == null) {
        break missingId;
      }

      id = R.id.iv_fat;
      ImageView ivFat = ViewBindings.findChildViewById(rootView, id);
      if (ivFat == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.iv_thin;
      ImageView ivThin = ViewBindings.findChildViewById(rootView, id);
      if (ivThin == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_thin;
      TextView tvThin = ViewBindings.findChildViewById(rootView, id);
      if (tvThin == null) {
        break missingId;
      }

      // tv_title is the same ID used by the body-position binding. Each bind searches only its own
      // root, so the shared ID does not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentOnBoardingBodyTypeBinding((ConstraintLayout) rootView, clFat, clNormal,
          clThin, ivFat, ivNormal, ivThin, tvFat, tvNormal, tvThin, tvTitle);
    }
    // Only a break reaches here. The message carries the resource name of the first missing ID, so
    // a layout edit that drops a view is reported by name at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
