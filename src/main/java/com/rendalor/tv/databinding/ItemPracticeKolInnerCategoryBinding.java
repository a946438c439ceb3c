/*
 * Binds the item_practice_kol_inner_category layout, exposing a nested ConstraintLayout, an image
 * and a text view as fields. The inflate overloads produce the view tree and always finish in
 * bind, which resolves the three children in a fixed order and either builds the holder or throws
 * a NullPointerException naming the missing id. The root itself must be a ConstraintLayout, or the
 * cast in bind fails.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.StrokeImageView;

public final class ItemPracticeKolInnerCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clKolCategory;

  @NonNull
  public final StrokeImageView ivKolCategory;

  @NonNull
  public final TextView tvKolCategory;

  private ItemPracticeKolInnerCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clKolCategory, @NonNull StrokeImageView ivKolCategory,
      @NonNull TextView tvKolCategory) {
    this.rootView = rootView;
    this.clKolCategory = clKolCategory;
    this.ivKolCategory = ivKolCategory;
    this.tvKolCategory = tvKolCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeKolInnerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeKolInnerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_kol_inner_category, parent, false);
    // When attachToParent is true, parent must be non-null, since the view is added to it here;
    // the one-argument inflate always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeKolInnerCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss, so if both the image and the text
      // view were absent, the error would name only iv_kol_category.
      id = R.id.cl_kol_category;
      ConstraintLayout clKolCategory = ViewBindings.findChildViewById(rootView, id);
      if (clKolCategory == null) {
        break missingId;
      }

      id = R.id.iv_kol_category;
      StrokeImageView ivKolCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivKolCategory == null) {
        break missingId;
      }

      id = R.id.tv_kol_category;
      TextView tvKolCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvKolCategory == null) {
        break missingId;
      }

      return new ItemPracticeKolInnerCategoryBinding((ConstraintLayout) rootView, clKolCategory,
          ivKolCategory, tvKolCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
