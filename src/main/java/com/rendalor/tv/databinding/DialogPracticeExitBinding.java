/*
 * Binds the dialog_practice_exit layout, a LinearLayout root with three TextViews: tvCancel,
 * tvConfirmExit and tvDescribe. inflate creates the views, bind locates each by id, and the
 * resulting instance keeps final references so callers reach the views through fields without
 * further lookups.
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

public final class DialogPracticeExitBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirmExit;

  @NonNull
  public final TextView tvDescribe;

  private DialogPracticeExitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirmExit, @NonNull TextView tvDescribe) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirmExit = tvConfirmExit;
    this.tvDescribe = tvDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPracticeExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent yet and its
    // XML layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPracticeExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_practice_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPracticeExitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each assignment to id happens before its lookup, so on a break id names exactly the view
    // that was not found; for a missing tv_confirm_exit the message ends with id/tv_confirm_exit.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm_exit;
      TextView tvConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmExit == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout, the root type this binding stores.
      return new DialogPracticeExitBinding((LinearLayout) rootView, tvCancel, tvConfirmExit,
          tvDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
