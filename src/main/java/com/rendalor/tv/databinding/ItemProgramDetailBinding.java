/*
 * Binds the item_program_detail layout: a FocusableConstraintLayout root holding a
 * StrokeConstraintLayout, two ImageView and three TextView children, all required. Callers get the
 * tree from an inflate overload or pass an existing root to bind. Either way, bind performs the
 * six lookups in a fixed order and returns an instance only when each one succeeds; otherwise it
 * throws, naming the first missing id.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.StrokeConstraintLayout;

public final class ItemProgramDetailBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clItem;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final ImageView ivTryPlay;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so passing bind's null checks is the only route to an instance.
   */
  private ItemProgramDetailBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clItem, @NonNull ImageView ivIndex,
      @NonNull ImageView ivTryPlay, @NonNull TextView tvIndex, @NonNull TextView tvMinute,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivIndex = ivIndex;
    this.ivTryPlay = ivTryPlay;
    this.tvIndex = tvIndex;
    this.tvMinute = tvMinute;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container, since no parent is
    // passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout's own root only because false is passed here; attaching is done
    // separately, so bind always receives root and never parent.
    View root = inflater.inflate(R.layout.item_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: if only tv_minute is missing, five lookups run, four succeed, and id is
    // R.id.tv_minute when the block breaks, so tv_title is never checked.
    missingId: {
      id = R.id.cl_item;
      StrokeConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.iv_index;
      ImageView ivIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.iv_try_play;
      ImageView ivTryPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivTryPlay == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root of another class throws
      // ClassCastException here.
      return new ItemProgramDetailBinding((FocusableConstraintLayout) rootView, clItem, ivIndex,
          ivTryPlay, tvIndex, tvMinute, tvTitle);
    }
    // Only a break reaches this point, with id holding the failing lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
