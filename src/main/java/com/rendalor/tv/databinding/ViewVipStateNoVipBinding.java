/*
 * Binds the view_vip_state_no_vip layout, a LinearLayout root with one VipStateButtonView, to
 * typed fields. inflate creates the tree and passes it to bind, which requires that single child
 * and otherwise throws with its resource name. stateNoVip is the root cast to LinearLayout, the
 * same view getRoot returns.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.VipStateButtonView;

public final class ViewVipStateNoVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stateNoVip;

  @NonNull
  public final VipStateButtonView vsbOpenVip;

  private ViewVipStateNoVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stateNoVip,
      @NonNull VipStateButtonView vsbOpenVip) {
    this.rootView = rootView;
    this.stateNoVip = stateNoVip;
    this.vsbOpenVip = vsbOpenVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the add below is explicit; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.view_vip_state_no_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateNoVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup before the break target, so if the exception below is thrown, id
      // is always vsb_open_vip.
      LinearLayout stateNoVip = (LinearLayout) rootView;

      id = R.id.vsb_open_vip;
      VipStateButtonView vsbOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (vsbOpenVip == null) {
        break missingId;
      }

      return new ViewVipStateNoVipBinding((LinearLayout) rootView, stateNoVip, vsbOpenVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
