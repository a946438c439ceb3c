/*
 * Binds the view_place_holder layout, giving direct field access to its retry row, retry label,
 * tips text and progress bar under a FocusableConstraintLayout root. inflate builds the layout and
 * routes its root through bind, which can also be called on a view inflated elsewhere. bind
 * resolves the four children in declaration order and stops at the first missing one, so only one
 * missing id is reported even if several are absent.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.StrokeTextView;

public final class ViewPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final StrokeTextView tvRetry;

  @NonNull
  public final TextView tvRetryTips;

  private ViewPlaceHolderBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull LinearLayout llRetry, @NonNull ProgressBar loading, @NonNull StrokeTextView tvRetry,
      @NonNull TextView tvRetryTips) {
    this.rootView = rootView;
    this.llRetry = llRetry;
    this.loading = loading;
    this.tvRetry = tvRetry;
    this.tvRetryTips = tvRetryTips;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is detached and has no parent-derived
    // layout params. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceHolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id in id before searching, so when a lookup fails and breaks out, id
    // still holds the missing id. Example: if ll_retry exists but loading does not, id equals
    // R.id.loading at the break, and that name appears in the exception.
    missingId: {
      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      StrokeTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_retry_tips;
      TextView tvRetryTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryTips == null) {
        break missingId;
      }

      return new ViewPlaceHolderBinding((FocusableConstraintLayout) rootView, llRetry, loading,
          tvRetry, tvRetryTips);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which is easier to
    // read in a crash message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
