/*
 * Holds the views of the dialog_practice_complete layout: a LinearLayout root, the iv_completed
 * image, the ll_point_growth container and seven TextViews. inflate builds the tree and delegates
 * to bind, which resolves the nine children one after another and stops at the first absent one,
 * reporting its resource name in a NullPointerException. Because every lookup must succeed before
 * the private constructor runs, no field of a returned instance is null, and the final fields keep
 * the same views bound for the instance's lifetime.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class DialogPracticeCompleteBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final LinearLayout llPointGrowth;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGrowth;

  @NonNull
  public final TextView tvKLal;

  @NonNull
  public final TextView tvKLalPrefix;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSingle;

  private DialogPracticeCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCompleted, @NonNull LinearLayout llPointGrowth,
      @NonNull TextView tvDescribe, @NonNull TextView tvGrowth, @NonNull TextView tvKLal,
      @NonNull TextView tvKLalPrefix, @NonNull TextView tvMinute, @NonNull TextView tvPoint,
      @NonNull TextView tvSingle) {
    this.rootView = rootView;
    this.ivCompleted = ivCompleted;
    this.llPointGrowth = llPointGrowth;
    this.tvDescribe = tvDescribe;
    this.tvGrowth = tvGrowth;
    this.tvKLal = tvKLal;
    this.tvKLalPrefix = tvKLalPrefix;
    this.tvMinute = tvMinute;
    this.tvPoint = tvPoint;
    this.tvSingle = tvSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree has no parent, so the caller must add
    // getRoot to a container, such as a dialog window, before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPracticeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_practice_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPracticeCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id appears in the error: with tv_growth and
      // tv_minute both absent, the break happens at tv_growth and tv_minute is never looked up.
      id = R.id.iv_completed;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ll_point_growth;
      LinearLayout llPointGrowth = ViewBindings.findChildViewById(rootView, id);
      if (llPointGrowth == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_growth;
      TextView tvGrowth = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowth == null) {
        break missingId;
      }

      // tv_KLal and tv_KLal_Prefix are separate ids bound to separate fields, and both must be
      // present.
      id = R.id.tv_KLal;
      TextView tvKLal = ViewBindings.findChildViewById(rootView, id);
      if (tvKLal == null) {
        break missingId;
      }

      id = R.id.tv_KLal_Prefix;
      TextView tvKLalPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvKLalPrefix == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView tvSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingle == null) {
        break missingId;
      }

      return new DialogPracticeCompleteBinding((LinearLayout) rootView, ivCompleted,
          llPointGrowth, tvDescribe, tvGrowth, tvKLal, tvKLalPrefix, tvMinute, tvPoint,
          tvSingle);
    }
    // id still holds the failed lookup: if the first four views exist but tv_KLal does not, id is
    // R.id.tv_KLal and getResourceName yields a name ending in id/tv_KLal for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
