/*
 * Binds the view_vip_single_card layout to seven typed children over a ConstraintLayout root.
 * These include an AttributeView, a nested ConstraintLayout and several text views, of which the
 * name and the top tip are AttributeTextView. inflate creates the layout and forwards its root to
 * bind, which can also wrap a view inflated by other means. bind resolves the children in a fixed
 * order and throws on the first missing one, so callers never see a binding with a null field.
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
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

public final class ViewVipSingleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttributeView avVip;

  @NonNull
  public final ConstraintLayout clCore;

  /**
   * Typed as AttributeTextView here, whereas the card and column card bindings type tv_name as a
   * plain TextView. Each binding expects the view class its own layout declares.
   */
  @NonNull
  public final AttributeTextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStrikePrice;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AttributeTextView tvTopTips;

  private ViewVipSingleCardBinding(@NonNull ConstraintLayout rootView, @NonNull AttributeView avVip,
      @NonNull ConstraintLayout clCore, @NonNull AttributeTextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvStrikePrice, @NonNull TextView tvTips,
      @NonNull AttributeTextView tvTopTips) {
    this.rootView = rootView;
    this.avVip = avVip;
    this.clCore = clCore;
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
  public static ViewVipSingleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipSingleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_single_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipSingleCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Order matters only for reporting: checks run from av_vip to tv_top_tips, and the first
    // failure decides which id appears in the message. Example: with both tv_tips and tv_top_tips
    // missing, id is R.id.tv_tips at the break.
    missingId: {
      id = R.id.av_vip;
      AttributeView avVip = ViewBindings.findChildViewById(rootView, id);
      if (avVip == null) {
        break missingId;
      }

      id = R.id.cl_core;
      ConstraintLayout clCore = ViewBindings.findChildViewById(rootView, id);
      if (clCore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AttributeTextView tvName = ViewBindings.findChildViewById(rootView, id);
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

      return new ViewVipSingleCardBinding((ConstraintLayout) rootView, avVip, clCore, tvName,
          tvPrice, tvStrikePrice, tvTips, tvTopTips);
    }
    // Rebuilds a readable id name from the last value of id, which the labeled block left pointing
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
