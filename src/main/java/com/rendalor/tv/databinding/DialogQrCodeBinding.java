/*
 * Binds the dialog_qr_code layout, a LinearLayout root with a single ImageView, ivQrcode. inflate
 * creates the tree and bind resolves the one child, so an instance always holds a non-null image
 * view.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class DialogQrCodeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  private DialogQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // With one required view there is no chain of lookups, so the missing-view check is a plain if
    // rather than a labeled block; the error still carries the resource name, ending in
    // id/iv_qrcode.
    int id = R.id.iv_qrcode;
    ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
    if (ivQrcode == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires rootView to be a LinearLayout, or ClassCastException is thrown after the
    // lookup has passed.
    return new DialogQrCodeBinding((LinearLayout) rootView, ivQrcode);
  }
}
