/*
 * Binds the views of the activity_join_member layout into one immutable object with a non-null,
 * correctly typed field per id, including the project's own widget types MarqueeTextView,
 * AttributeView and AttributeConstraintLayout. The two inflate overloads build the tree from the
 * layout resource and defer to bind. bind checks every required id in declaration order, throws
 * naming the first one absent, and only then calls the private constructor. Callers reach the
 * top-level ConstraintLayout through getRoot and the children through the public fields.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeView;

public final class ActivityJoinMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View basicTop;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Because the field is an AttributeConstraintLayout, bind's assignment from findChildViewById
   * casts implicitly: a view with this id but another type fails with ClassCastException there,
   * not with the missing-view message.
   */
  @NonNull
  public final AttributeConstraintLayout clNotice;

  /**
   * fragmentContainer1 and fragmentContainer2 come from the distinct ids fragment_container_1 and
   * fragment_container_2, and both must be present.
   */
  @NonNull
  public final FrameLayout fragmentContainer1;

  @NonNull
  public final FrameLayout fragmentContainer2;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final PlaceHolderView placeHolderView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final MarqueeTextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AttributeView viewLeft;

  private ActivityJoinMemberBinding(@NonNull ConstraintLayout rootView, @NonNull View basicTop,
      @NonNull ConstraintLayout clBottom, @NonNull AttributeConstraintLayout clNotice,
      @NonNull FrameLayout fragmentContainer1, @NonNull FrameLayout fragmentContainer2,
      @NonNull ImageView ivNotice, @NonNull PlaceHolderView placeHolderView,
      @NonNull TextView tvAgreement, @NonNull MarqueeTextView tvNotice, @NonNull TextView tvTitle,
      @NonNull AttributeView viewLeft) {
    this.rootView = rootView;
    this.basicTop = basicTop;
    this.clBottom = clBottom;
    this.clNotice = clNotice;
    this.fragmentContainer1 = fragmentContainer1;
    this.fragmentContainer2 = fragmentContainer2;
    this.ivNotice = ivNotice;
    this.placeHolderView = placeHolderView;
    this.tvAgreement = tvAgreement;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.viewLeft = viewLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attach, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_join_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field declaration order, so when several ids are absent the one reported is
    // the earliest, e.g. basic_top before cl_bottom.
    missingId: {
      id = R.id.basic_top;
      View basicTop = ViewBindings.findChildViewById(rootView, id);
      if (basicTop == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_notice;
      AttributeConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.fragment_container_1;
      FrameLayout fragmentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragment_container_2;
      FrameLayout fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.placeHolderView;
      PlaceHolderView placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      MarqueeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_left;
      AttributeView viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      // All eleven child views are non-null here; rootView itself was never looked up, only cast.
      return new ActivityJoinMemberBinding((ConstraintLayout) rootView, basicTop, clBottom, clNotice,
          fragmentContainer1, fragmentContainer2, ivNotice, placeHolderView, tvAgreement, tvNotice,
          tvTitle, viewLeft);
    }
    // id still holds the value set just before the failing lookup, so this names exactly the view
    // that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
