/*
 * Binds the view_vip_state_button layout, holding a tips AttributeTextView and a state
 * StrokeTextView under a ConstraintLayout root. Both inflate methods end in bind, which finds the
 * two children in order and throws naming the first missing id, so a returned binding always has
 * both fields set.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.StrokeTextView;
import com.rendalor.ui.widget.AttributeTextView;

public final class ViewVipStateButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttributeTextView tvStateTipsContent;

  @NonNull
  public final StrokeTextView tvVipState;

  private ViewVipStateButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttributeTextView tvStateTipsContent, @NonNull StrokeTextView tvVipState) {
    this.rootView = rootView;
    this.tvStateTipsContent = tvStateTipsContent;
    this.tvVipState = tvVipState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the inflater returns the inflated root rather than the
    // parent, and the inflated root is what bind needs.
    View root = inflater.inflate(R.layout.view_vip_state_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked before tv_vip_state, so if both are missing the message names
      // tv_state_tips_content.
      id = R.id.tv_state_tips_content;
      AttributeTextView tvStateTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_state;
      StrokeTextView tvVipState = ViewBindings.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      return new ViewVipStateButtonBinding((ConstraintLayout) rootView, tvStateTipsContent,
          tvVipState);
    }
    // The NullPointerException carries the full resource name, that is, the app package followed
    // by :id/ and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
