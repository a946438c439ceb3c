/*
 * Binds the item_practice_banner layout, a FocusableConstraintLayout root holding a BannerView, a
 * ConstraintLayout container and four StrokeImageViews. inflate creates the tree and passes it to
 * bind, which checks six children in a fixed order and builds the holder only when every one is
 * found. The first missing child stops the search and is reported by resource name in a
 * NullPointerException; callers then use the public final fields and getRoot to reach the views.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.StrokeImageView;
import com.obvazo.banner.BannerView;

public final class ItemPracticeBannerBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ConstraintLayout clShadowContainer;

  @NonNull
  public final StrokeImageView ivBanner1;

  @NonNull
  public final StrokeImageView ivBanner2;

  @NonNull
  public final StrokeImageView ivBanner3;

  @NonNull
  public final StrokeImageView ivBanner4;

  private ItemPracticeBannerBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull BannerView banner, @NonNull ConstraintLayout clShadowContainer,
      @NonNull StrokeImageView ivBanner1, @NonNull StrokeImageView ivBanner2,
      @NonNull StrokeImageView ivBanner3, @NonNull StrokeImageView ivBanner4) {
    this.rootView = rootView;
    this.banner = banner;
    this.clShadowContainer = clShadowContainer;
    this.ivBanner1 = ivBanner1;
    this.ivBanner2 = ivBanner2;
    this.ivBanner3 = ivBanner3;
    this.ivBanner4 = ivBanner4;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves attaching to the addView step below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_practice_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The order banner, container, then images 1 to 4 sets what gets reported; for example, if
    // only iv_banner_3 is missing, four lookups succeed, the fifth breaks with id set to
    // iv_banner_3, and iv_banner_4 is not searched.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_shadow_container;
      ConstraintLayout clShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShadowContainer == null) {
        break missingId;
      }

      id = R.id.iv_banner_1;
      StrokeImageView ivBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_banner_2;
      StrokeImageView ivBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner2 == null) {
        break missingId;
      }

      id = R.id.iv_banner_3;
      StrokeImageView ivBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner3 == null) {
        break missingId;
      }

      id = R.id.iv_banner_4;
      StrokeImageView ivBanner4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner4 == null) {
        break missingId;
      }

      // Every child has been found by this point, so only the cast can still fail, throwing
      // ClassCastException if the root is not a FocusableConstraintLayout.
      return new ItemPracticeBannerBinding((FocusableConstraintLayout) rootView, banner,
          clShadowContainer, ivBanner1, ivBanner2, ivBanner3, ivBanner4);
    }
    // getResourceName gives the full name of whichever id was last assigned before the break, so
    // the message points at the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
