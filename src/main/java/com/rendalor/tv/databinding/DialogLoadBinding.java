/*
 * Wraps the dialog_load layout, a LinearLayout root holding a ProgressBar and the tv_message
 * TextView, behind typed fields. inflate creates the views and bind resolves progressBar then
 * tvMessage by id, throwing a NullPointerException that names the first id not found.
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

public final class DialogLoadBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessage;

  private DialogLoadBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_load, parent, false);
    // Requesting attachToParent with a null parent reaches addView on null and throws a
    // NullPointerException, so a caller asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; binding some other view
      // whose children carry these ids would throw ClassCastException here.
      return new DialogLoadBinding((LinearLayout) rootView, progressBar, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
