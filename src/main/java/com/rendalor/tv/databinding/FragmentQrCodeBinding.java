/*
 * Binds the QR-code layout, rooted in a ConstraintLayout, to ten child views: a background, fail,
 * loading, scan-line and logo images, two AttributeImageView codes, a fail container and two text
 * views. inflate builds the tree from R.layout.fragment_qr_code, optionally attaches it, and hands
 * it to bind. bind searches for each child in a fixed order, stops at the first one not found and
 * throws with its resource name, so a binding exists only when all ten are present. Holders can
 * then switch between the views through the public final fields without further lookups.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeImageView;

public final class FragmentQrCodeBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; the cast in bind fixes its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final AttributeImageView ivQrCode;

  @NonNull
  public final AttributeImageView ivQrCodeWhite;

  @NonNull
  public final ImageView ivQrLogo;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final TextView tvLoadingFail;

  @NonNull
  public final TextView tvLoginTips;

  private FragmentQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull View ivBackground,
      @NonNull ImageView ivFail, @NonNull ImageView ivLoading,
      @NonNull AttributeImageView ivQrCode, @NonNull AttributeImageView ivQrCodeWhite,
      @NonNull ImageView ivQrLogo, @NonNull ImageView ivScanLine, @NonNull LinearLayout llFail,
      @NonNull TextView tvLoadingFail, @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivFail = ivFail;
    this.ivLoading = ivLoading;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeWhite = ivQrCodeWhite;
    this.ivQrLogo = ivQrLogo;
    this.ivScanLine = ivScanLine;
    this.llFail = llFail;
    this.tvLoadingFail = tvLoadingFail;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only lends layout params to the root.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    // True requires a non-null parent, and the root is added before bind, so it stays attached
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the failing view; e.g. if the
    // first five views resolve but iv_qr_logo does not, the message names iv_qr_logo and the last
    // four are never searched.
    missingId: {
      id = R.id.iv_background;
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      // Both code images must be AttributeImageView or a subclass; a plain ImageView under these
      // ids would fail the assignment with a ClassCastException rather than a null result.
      AttributeImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_white;
      AttributeImageView ivQrCodeWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeWhite == null) {
        break missingId;
      }

      id = R.id.iv_qr_logo;
      ImageView ivQrLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivQrLogo == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.ll_fail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.tv_loading_fail;
      TextView tvLoadingFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingFail == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout root to be one, otherwise
      // ClassCastException.
      return new FragmentQrCodeBinding((ConstraintLayout) rootView, ivBackground, ivFail, ivLoading,
          ivQrCode, ivQrCodeWhite, ivQrLogo, ivScanLine, llFail, tvLoadingFail, tvLoginTips);
    }
    // Only reachable through a break, so id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
