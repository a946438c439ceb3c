/*
 * Binds the item_practice_user_guide layout, giving typed access to its FocusableConstraintLayout
 * root and three required children: a StrokeConstraintLayout, an ImageView and a MarqueeTextView.
 * The inflate overloads produce the tree and call bind, which finds the children in order and
 * throws on the first one that is absent.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeConstraintLayout;

public final class ItemPracticeUserGuideBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clUserGuide;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final MarqueeTextView tvNotice;

  /**
   * Only bind constructs instances, and only after all three lookups return non-null.
   */
  private ItemPracticeUserGuideBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clUserGuide, @NonNull ImageView ivNotice,
      @NonNull MarqueeTextView tvNotice) {
    this.rootView = rootView;
    this.clUserGuide = clUserGuide;
    this.ivNotice = ivNotice;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If root was attached above and bind then throws, root stays inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemPracticeUserGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: with cl_user_guide and iv_notice present but tv_notice absent, id ends as
    // R.id.tv_notice and the message names that resource.
    missingId: {
      id = R.id.cl_user_guide;
      StrokeConstraintLayout clUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (clUserGuide == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      // findChildViewById is generic, so the cast to MarqueeTextView happens at this assignment; a
      // view with this id but of another class throws ClassCastException here rather than yielding
      // null.
      MarqueeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new ItemPracticeUserGuideBinding((FocusableConstraintLayout) rootView, clUserGuide,
          ivNotice, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
