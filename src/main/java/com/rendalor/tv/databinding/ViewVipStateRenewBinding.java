/*
 * Binds the view_vip_state_renew layout, a ConstraintLayout root with an image, a LinearLayout,
 * two text views and a VipStateButtonView, to typed fields. Both inflate variants finish in bind,
 * which finds the five children by ID in a fixed order and throws with the name of the first one
 * missing. No field here holds the root, so only getRoot reaches it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.VipStateButtonView;

public final class ViewVipStateRenewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVipMine;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvVipDescribeStateRenew;

  @NonNull
  public final TextView tvVipTimeStateRenew;

  @NonNull
  public final VipStateButtonView vsbStateRenew;

  private ViewVipStateRenewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVipMine, @NonNull LinearLayout llTop,
      @NonNull TextView tvVipDescribeStateRenew, @NonNull TextView tvVipTimeStateRenew,
      @NonNull VipStateButtonView vsbStateRenew) {
    this.rootView = rootView;
    this.ivVipMine = ivVipMine;
    this.llTop = llTop;
    this.tvVipDescribeStateRenew = tvVipDescribeStateRenew;
    this.tvVipTimeStateRenew = tvVipTimeStateRenew;
    this.vsbStateRenew = vsbStateRenew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the attach is done below on request, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_vip_state_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateRenewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_vip_mine, ll_top, the describe text, the time text, then the button; id
    // follows that order, so if both texts are absent the message names
    // tv_vip_describe_state_renew, the first one reached.
    missingId: {
      id = R.id.iv_vip_mine;
      ImageView ivVipMine = ViewBindings.findChildViewById(rootView, id);
      if (ivVipMine == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_vip_describe_state_renew;
      TextView tvVipDescribeStateRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDescribeStateRenew == null) {
        break missingId;
      }

      id = R.id.tv_vip_time_state_renew;
      TextView tvVipTimeStateRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTimeStateRenew == null) {
        break missingId;
      }

      id = R.id.vsb_state_renew;
      VipStateButtonView vsbStateRenew = ViewBindings.findChildViewById(rootView, id);
      if (vsbStateRenew == null) {
        break missingId;
      }

      // The root is cast here, after all five lookups succeed, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new ViewVipStateRenewBinding((ConstraintLayout) rootView, ivVipMine, llTop,
          tvVipDescribeStateRenew, tvVipTimeStateRenew, vsbStateRenew);
    }
    // Runs only on the break path; getResourceName resolves the stored id to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
