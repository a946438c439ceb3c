/*
 * Binds the update-card layout to a ConstraintLayout, a LinearLayout, four text views and a
 * StrokeTextView, under a FocusableConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_update_card, optionally adds it to a parent, then calls bind. bind looks up
 * the seven children in declaration order and creates the binding only when all are present,
 * throwing on the first missing one with its resource name. The resulting fields are final and
 * non-null, so holders can read them without checks.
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
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.StrokeTextView;

public final class FragmentUpdateCardBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; its type follows the cast in bind.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSingle;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSinglePrice;

  @NonNull
  public final TextView tvSingleTips;

  @NonNull
  public final StrokeTextView tvVipUpdate;

  private FragmentUpdateCardBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ConstraintLayout clSingle, @NonNull LinearLayout llSingle, @NonNull TextView tvDay,
      @NonNull TextView tvName, @NonNull TextView tvSinglePrice, @NonNull TextView tvSingleTips,
      @NonNull StrokeTextView tvVipUpdate) {
    this.rootView = rootView;
    this.clSingle = clSingle;
    this.llSingle = llSingle;
    this.tvDay = tvDay;
    this.tvName = tvName;
    this.tvSinglePrice = tvSinglePrice;
    this.tvSingleTips = tvSingleTips;
    this.tvVipUpdate = tvVipUpdate;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_update_card, parent, false);
    // True requires a non-null parent; adding happens before bind, so a failed bind still leaves
    // the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup and a miss breaks out immediately; e.g. if cl_single,
    // ll_single and tv_day resolve but tv_name does not, the error names tv_name and the remaining
    // three are skipped.
    missingId: {
      id = R.id.cl_single;
      ConstraintLayout clSingle = ViewBindings.findChildViewById(rootView, id);
      if (clSingle == null) {
        break missingId;
      }

      id = R.id.ll_single;
      LinearLayout llSingle = ViewBindings.findChildViewById(rootView, id);
      if (llSingle == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_single_price;
      TextView tvSinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSinglePrice == null) {
        break missingId;
      }

      id = R.id.tv_single_tips;
      TextView tvSingleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_update;
      StrokeTextView tvVipUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUpdate == null) {
        break missingId;
      }

      // Requires the layout root to be a FocusableConstraintLayout, otherwise ClassCastException.
      return new FragmentUpdateCardBinding((FocusableConstraintLayout) rootView, clSingle, llSingle,
          tvDay, tvName, tvSinglePrice, tvSingleTips, tvVipUpdate);
    }
    // Reached only via break, so the message names the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
