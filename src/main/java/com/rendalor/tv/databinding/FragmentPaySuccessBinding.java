/*
 * Binds the pay-success layout, whose root is a FocusableConstraintLayout, to a button, an icon
 * and a tips text view. inflate builds the tree from R.layout.fragment_pay_success and delegates
 * to bind, which looks the three children up in a fixed order and returns only when all are found.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.ui.widget.AttributeTextView;

public final class FragmentPaySuccessBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final AttributeTextView btnOk;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTips;

  private FragmentPaySuccessBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AttributeTextView btnOk, @NonNull ImageView ivIcon, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; parent, if given, only shapes the root's layout
    // params, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first lookup that returns null, control leaves this block with id set to that view's
    // id; e.g. if btn_ok is found but iv_icon is not, the error names iv_icon and tv_tips is never
    // searched.
    missingId: {
      id = R.id.btn_ok;
      AttributeTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FocusableConstraintLayout.
      return new FragmentPaySuccessBinding((FocusableConstraintLayout) rootView, btnOk, ivIcon,
          tvTips);
    }
    // Only reachable by break, so id always holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
