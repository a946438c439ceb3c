/*
 * Binds the item_practice_advert_pair layout: a FocusableConstraintLayout root with a
 * ConstraintLayout container and two StrokeImageViews. inflate produces the tree and passes it to
 * bind, which looks up the container and then each image in order and builds the holder only if
 * all three exist. A missing child stops the lookups and ends in a NullPointerException naming
 * that child's id.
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

public final class ItemPracticeAdvertPairBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShadowContainer;

  @NonNull
  public final StrokeImageView ivAdvert0;

  @NonNull
  public final StrokeImageView ivAdvert1;

  private ItemPracticeAdvertPairBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ConstraintLayout clShadowContainer, @NonNull StrokeImageView ivAdvert0,
      @NonNull StrokeImageView ivAdvert1) {
    this.rootView = rootView;
    this.clShadowContainer = clShadowContainer;
    this.ivAdvert0 = ivAdvert0;
    this.ivAdvert1 = ivAdvert1;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeAdvertPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeAdvertPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, attaching is left to the addView step below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_practice_advert_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeAdvertPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first failure: with iv_advert_0 and iv_advert_1 both absent, id is
    // iv_advert_0 at the break and iv_advert_1 is never searched.
    missingId: {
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

      // If the first two lookups succeed and this one returns null, id already holds iv_advert_1,
      // so the message names the second image.
      id = R.id.iv_advert_1;
      StrokeImageView ivAdvert1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvert1 == null) {
        break missingId;
      }

      // A root that is a plain ConstraintLayout rather than FocusableConstraintLayout fails this
      // cast with ClassCastException.
      return new ItemPracticeAdvertPairBinding((FocusableConstraintLayout) rootView,
          clShadowContainer, ivAdvert0, ivAdvert1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
