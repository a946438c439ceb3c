/*
 * Binds the views of the home layout to typed final fields, so a caller gets every required child
 * at once, either by inflating the layout or by wrapping a tree that was already inflated. Both
 * inflate overloads end in bind, which resolves each id in a fixed order and either builds an
 * instance holding all thirteen views or throws naming the first id it could not find. An instance
 * keeps no state beyond these references, and getRoot returns the ConstraintLayout at the top of
 * the tree.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.ui.widget.AttributeImageView;

/**
 * The constructor is private, so instances come only from bind, and each public field is non-null
 * once an instance is returned.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusableConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLicence;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final AttributeImageView ivVip;

  @NonNull
  public final FocusableRecyclerView rvTab;

  @NonNull
  public final TextView tvAudioVisualNumber;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores references, since the null checks happen earlier in bind; the argument order in
   * bind's final call must match this parameter list.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusableConstraintLayout clTop, @NonNull ConstraintLayout clUser,
      @NonNull ConstraintLayout clVip, @NonNull ImageView ivAvatar, @NonNull ImageView ivLicence,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSetting, @NonNull AttributeImageView ivVip,
      @NonNull FocusableRecyclerView rvTab, @NonNull TextView tvAudioVisualNumber,
      @NonNull TextView tvNickname, @NonNull TextView tvVip, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.clUser = clUser;
    this.clVip = clVip;
    this.ivAvatar = ivAvatar;
    this.ivLicence = ivLicence;
    this.ivLogo = ivLogo;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.rvTab = rvTab;
    this.tvAudioVisualNumber = tvAudioVisualNumber;
    this.tvNickname = tvNickname;
    this.tvVip = tvVip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // returned view is the layout root rather than the parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the exception names the
      // first in this list; with iv_logo and tv_vip both absent, the block is left holding
      // R.id.iv_logo.
      id = R.id.cl_top;
      FocusableConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_licence;
      ImageView ivLicence = ViewBindings.findChildViewById(rootView, id);
      if (ivLicence == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AttributeImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      FocusableRecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.tv_audio_visual_number;
      TextView tvAudioVisualNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioVisualNumber == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ActivityHomeBinding((ConstraintLayout) rootView, clTop, clUser, clVip, ivAvatar,
          ivLicence, ivLogo, ivSetting, ivVip, rvTab, tvAudioVisualNumber, tvNickname, tvVip,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id therefore fails here at bind time, rather than later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
