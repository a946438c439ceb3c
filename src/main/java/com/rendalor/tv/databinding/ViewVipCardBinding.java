/*
 * Binds the view_vip_card layout to seven typed child fields beneath a ConstraintLayout root,
 * among them a nested ConstraintLayout, an image, several text views and an AttributeTextView.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * root to bind, and both paths end in bind. bind checks the children one by one in a fixed order
 * and throws a NullPointerException naming the first absent id, so it never returns a partly
 * filled binding.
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
import com.rendalor.ui.widget.AttributeTextView;

public final class ViewVipCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id under the root, unlike the column card binding, whose clCore is the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout clCore;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStrikePrice;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AttributeTextView tvTopTips;

  private ViewVipCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCore,
      @NonNull ImageView ivMiddle, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvStrikePrice, @NonNull TextView tvTips,
      @NonNull AttributeTextView tvTopTips) {
    this.rootView = rootView;
    this.clCore = clCore;
    this.ivMiddle = ivMiddle;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStrikePrice = tvStrikePrice;
    this.tvTips = tvTips;
    this.tvTopTips = tvTopTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root layout params
    // from the parent without adding it. addView below does the attaching.
    View root = inflater.inflate(R.layout.view_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cl_core;
      // findChildViewById returns the view already typed to the target variable. A view with the
      // right id but a different class therefore fails with ClassCastException rather than taking
      // the missing-id path.
      ConstraintLayout clCore = ViewBindings.findChildViewById(rootView, id);
      if (clCore == null) {
        break missingId;
      }

      id = R.id.iv_middle;
      ImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_strike_price;
      TextView tvStrikePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStrikePrice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      AttributeTextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast needs the layout's top
      // element to be a ConstraintLayout.
      return new ViewVipCardBinding((ConstraintLayout) rootView, clCore, ivMiddle, tvName, tvPrice,
          tvStrikePrice, tvTips, tvTopTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
