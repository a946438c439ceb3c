/*
 * Binds the views of the view_vip_state_diff layout, whose root is a ConstraintLayout, to typed
 * fields so callers reach them without their own lookups. Both inflate methods end in bind, which
 * looks up each required child by ID in a fixed order and throws on the first one it does not
 * find. The stateDiff field and getRoot refer to the same view, because bind casts the root for
 * both.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.VipStateButtonView;

public final class ViewVipStateDiffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ConstraintLayout stateDiff;

  @NonNull
  public final TextView tvVipDescribeStateDiff;

  @NonNull
  public final TextView tvVipTimeStateDiff;

  @NonNull
  public final VipStateButtonView vsbStateDiff;

  private ViewVipStateDiffBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTop,
      @NonNull ConstraintLayout stateDiff, @NonNull TextView tvVipDescribeStateDiff,
      @NonNull TextView tvVipTimeStateDiff, @NonNull VipStateButtonView vsbStateDiff) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.stateDiff = stateDiff;
    this.tvVipDescribeStateDiff = tvVipDescribeStateDiff;
    this.tvVipTimeStateDiff = tvVipTimeStateDiff;
    this.vsbStateDiff = vsbStateDiff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateDiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent to build layout params,
    // while the add below stays under the caller's control; a true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_vip_state_diff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateDiffBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, so when a break leaves this block the
    // message below names the first missing view in lookup order; for example, if ll_top is found
    // but the describe text is not, id is tv_vip_describe_state_diff.
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // No lookup happens here because the root itself serves as stateDiff, so a root that is not
      // a ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout stateDiff = (ConstraintLayout) rootView;

      id = R.id.tv_vip_describe_state_diff;
      TextView tvVipDescribeStateDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDescribeStateDiff == null) {
        break missingId;
      }

      id = R.id.tv_vip_time_state_diff;
      TextView tvVipTimeStateDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTimeStateDiff == null) {
        break missingId;
      }

      id = R.id.vsb_state_diff;
      VipStateButtonView vsbStateDiff = ViewBindings.findChildViewById(rootView, id);
      if (vsbStateDiff == null) {
        break missingId;
      }

      return new ViewVipStateDiffBinding((ConstraintLayout) rootView, llTop, stateDiff,
          tvVipDescribeStateDiff, tvVipTimeStateDiff, vsbStateDiff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
