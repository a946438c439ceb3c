/*
 * Wraps the fragment_gift_active layout. inflate creates the view and bind checks for two
 * TextViews, tv_date and then tv_positive, before building the binding with the ConstraintLayout
 * root. Because the lookups run in that order, a layout missing both views reports tv_date.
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

/**
 * Binding for fragment_gift_active (GiftActiveDialog): the activity dates and its button.
 */
public final class FragmentGiftActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPositive;

  /**
   * Private: bind is the only caller, and only once both views are non-null.
   */
  private FragmentGiftActiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; it is added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftActiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup. If it fails, id stays R.id.tv_date and the error names that view.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // id is overwritten only after tv_date was found, so a failure here reports tv_positive.
      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new FragmentGiftActiveBinding((ConstraintLayout) rootView, tvDate, tvPositive);
    }
    // Converts the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
