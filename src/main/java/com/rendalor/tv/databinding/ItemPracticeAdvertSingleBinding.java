/*
 * Binds the item_practice_advert_single layout, a FocusableConstraintLayout root with a
 * ConstraintLayout container and one StrokeImageView. inflate builds the tree and hands it to
 * bind; bind looks up the container first and the image second, and builds the holder only when
 * both are present. A missing child ends in a NullPointerException naming the id it was looking
 * for.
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

public final class ItemPracticeAdvertSingleBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShadowContainer;

  @NonNull
  public final StrokeImageView ivAdvert0;

  private ItemPracticeAdvertSingleBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ConstraintLayout clShadowContainer, @NonNull StrokeImageView ivAdvert0) {
    this.rootView = rootView;
    this.clShadowContainer = clShadowContainer;
    this.ivAdvert0 = ivAdvert0;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeAdvertSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from XML are dropped, so the caller must supply
    // them before adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeAdvertSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only provides layout params here; the root joins it only through the
    // addView below.
    View root = inflater.inflate(R.layout.item_practice_advert_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeAdvertSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The container is checked first, so a tree missing both children reports
      // cl_shadow_container.
      id = R.id.cl_shadow_container;
      ConstraintLayout clShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShadowContainer == null) {
        break missingId;
      }

      id = R.id.iv_advert_0;
      StrokeImageView ivAdvert0 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvert0 == null) {
        break missingId;
      }

      // The cast requires a FocusableConstraintLayout root; any other root type throws
      // ClassCastException.
      return new ItemPracticeAdvertSingleBinding((FocusableConstraintLayout) rootView,
          clShadowContainer, ivAdvert0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
