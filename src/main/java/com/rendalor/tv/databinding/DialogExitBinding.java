/*
 * Gives typed access to the views of the dialog_exit layout: its LinearLayout root, the ll_image
 * container and the tv_continue and tv_exit text views. Both inflate overloads build the view tree
 * and pass it to bind, which looks up each child by id and throws if one is absent, so an instance
 * exists only when every public field holds a view. The private constructor leaves bind as the
 * only way to obtain an instance.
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

public final class DialogExitBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvExit;

  private DialogExitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llImage,
      @NonNull TextView tvContinue, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.llImage = llImage;
    this.tvContinue = tvContinue;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attaching
    // stays false so inflate returns this layout's own root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      return new DialogExitBinding((LinearLayout) rootView, llImage, tvContinue, tvExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
