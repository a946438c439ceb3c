/*
 * Binds the view_vip_column_card layout, exposing its price block, image, countdown, name, price,
 * strike price, top tip and stroke view as typed fields over a ConstraintLayout root. inflate
 * creates the layout and passes its root to bind, which also works on views inflated elsewhere.
 * Unlike the other card bindings, clCore is not searched for: it is the root view cast, so clCore
 * and getRoot return the same object. bind then resolves the remaining eight children in order and
 * throws naming the first one missing.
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
import com.rendalor.ui.widget.AttributeView;

public final class ViewVipColumnCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because both fields are set from the one root cast in
   * bind.
   */
  @NonNull
  public final ConstraintLayout clCore;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final TextView tvCountdownText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStrikePrice;

  @NonNull
  public final AttributeTextView tvTopTips;

  @NonNull
  public final AttributeView viewStroke;

  private ViewVipColumnCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCore, @NonNull ConstraintLayout clPrice,
      @NonNull ImageView ivMiddle, @NonNull TextView tvCountdownText, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvStrikePrice,
      @NonNull AttributeTextView tvTopTips, @NonNull AttributeView viewStroke) {
    this.rootView = rootView;
    this.clCore = clCore;
    this.clPrice = clPrice;
    this.ivMiddle = ivMiddle;
    this.tvCountdownText = tvCountdownText;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStrikePrice = tvStrikePrice;
    this.tvTopTips = tvTopTips;
    this.viewStroke = viewStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipColumnCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipColumnCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_column_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipColumnCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // No lookup and no id assignment happen here. A root of the wrong class therefore fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout clCore = (ConstraintLayout) rootView;

      id = R.id.cl_price;
      // The first real lookup sets id to cl_price, so if it fails the exception names cl_price.
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.iv_middle;
      ImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.tv_countdown_text;
      TextView tvCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownText == null) {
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

      id = R.id.tv_top_tips;
      AttributeTextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.view_stroke;
      AttributeView viewStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewStroke == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. It is the same object already
      // stored as clCore.
      return new ViewVipColumnCardBinding((ConstraintLayout) rootView, clCore, clPrice, ivMiddle,
          tvCountdownText, tvName, tvPrice, tvStrikePrice, tvTopTips, viewStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
