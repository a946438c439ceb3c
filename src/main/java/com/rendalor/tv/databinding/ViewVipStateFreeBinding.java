/*
 * Binds the view_vip_state_free layout, a LinearLayout root holding two text views, to typed
 * fields. inflate builds the view tree and hands it to bind, which checks each required child in
 * turn and throws with the name of the first one absent. stateFree is the root itself, so it and
 * getRoot return the same view.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class ViewVipStateFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stateFree;

  @NonNull
  public final TextView tvVipDescribeStateFree;

  @NonNull
  public final TextView tvVipTimeStateFree;

  private ViewVipStateFreeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stateFree,
      @NonNull TextView tvVipDescribeStateFree, @NonNull TextView tvVipTimeStateFree) {
    this.rootView = rootView;
    this.stateFree = stateFree;
    this.tvVipDescribeStateFree = tvVipDescribeStateFree;
    this.tvVipTimeStateFree = tvVipTimeStateFree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next line when asked,
    // and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_vip_state_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateFreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, so it needs no null check; a root that is not a
      // LinearLayout throws ClassCastException before any ID is checked.
      LinearLayout stateFree = (LinearLayout) rootView;

      id = R.id.tv_vip_describe_state_free;
      TextView tvVipDescribeStateFree = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDescribeStateFree == null) {
        break missingId;
      }

      id = R.id.tv_vip_time_state_free;
      TextView tvVipTimeStateFree = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTimeStateFree == null) {
        break missingId;
      }

      return new ViewVipStateFreeBinding((LinearLayout) rootView, stateFree, tvVipDescribeStateFree,
          tvVipTimeStateFree);
    }
    // Reached only by a break, with id set to the lookup that returned null; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
