/*
 * Binds the fragment_retain layout, whose root is a FocusableConstraintLayout, to six typed child
 * fields. The inflate methods inflate the layout and call bind; bind resolves each id, builds the
 * instance through the private constructor, or throws naming the first id that has no matching
 * child.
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
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

public final class FragmentRetainBinding implements ViewBinding {
  /**
   * Typed as FocusableConstraintLayout rather than ConstraintLayout, and getRoot returns that
   * narrower type.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final AttributeTextView tvTitle;

  @NonNull
  public final AttributeView viewBase;

  private FragmentRetainBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvMessage, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull AttributeTextView tvTitle,
      @NonNull AttributeView viewBase) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.viewBase = viewBase;
  }

  /**
   * The covariant return type lets callers use FocusableConstraintLayout members without a cast.
   */
  @NonNull
  @Override
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached manually below, if at all.
    View root = inflater.inflate(R.layout.fragment_retain, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetainBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so the failure path after the block can name it.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The lookup is typed by assignment, so a view under tv_title that is not an
      // AttributeTextView throws ClassCastException here.
      AttributeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_base;
      AttributeView viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FocusableConstraintLayout, for example a
      // plain ConstraintLayout.
      return new FragmentRetainBinding((FocusableConstraintLayout) rootView, ivIcon, tvMessage,
          tvNegative, tvPositive, tvTitle, viewBase);
    }
    // Example: if view_base is absent, every earlier lookup succeeds, the block breaks with id set
    // to R.id.view_base, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
