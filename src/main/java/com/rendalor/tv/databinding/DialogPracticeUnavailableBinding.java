/*
 * Wraps the dialog_practice_unavailable layout, a LinearLayout root with the tv_confirm and
 * tv_describe text views, in an object whose fields are set once by bind. inflate builds and binds
 * in one call, while bind on its own accepts a tree that already exists.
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

public final class DialogPracticeUnavailableBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDescribe;

  private DialogPracticeUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvDescribe) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvDescribe = tvDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPracticeUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPracticeUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_practice_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPracticeUnavailableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // tv_confirm is checked before tv_describe, so if both are absent the exception reports
    // tv_confirm.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      // Returned only after both lookups succeed; the root cast means bind must be given a
      // LinearLayout, otherwise ClassCastException is thrown here instead of the missing-view
      // error.
      return new DialogPracticeUnavailableBinding((LinearLayout) rootView, tvConfirm, tvDescribe);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
