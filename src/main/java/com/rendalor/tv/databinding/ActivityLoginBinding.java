/*
 * Binds the activity_login layout to typed view references. Each inflate overload builds the view
 * tree from that layout and ends in bind, which looks up twenty-four required children by id and
 * hands them, with the root, to the private constructor. Because the constructor is only reached
 * from bind, a binding exists only when every child was found. A missing child stops construction
 * with a NullPointerException naming its resource id, and a root that is not a
 * FocusableConstraintLayout fails the cast in bind. The fields are final, so a binding keeps
 * pointing into the one tree it was bound to.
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
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeConstraintLayout;

/**
 * Holds one reference per required child plus the root; ViewBinding itself asks only for getRoot,
 * and the children are exposed as public final fields rather than getters.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and typed as FocusableConstraintLayout so getRoot can return the narrower type
   * without callers casting.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * Every public child field is non-null once a binding exists, because bind refuses to construct
   * one while any lookup has returned null.
   */
  @NonNull
  public final ImageView cbPrivacy;

  @NonNull
  public final ConstraintLayout clAppQrcode;

  @NonNull
  public final ConstraintLayout clPhoneNumber;

  @NonNull
  public final StrokeConstraintLayout clTips;

  @NonNull
  public final ConstraintLayout clWechat;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivAppLogin;

  @NonNull
  public final ImageView ivHdSession;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoTitle;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivPhoneNumber;

  @NonNull
  public final ImageView ivSessionStudy;

  @NonNull
  public final ImageView ivSynchronous;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final MarqueeTextView tvNotice;

  @NonNull
  public final TextView tvSessionStudy;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  /**
   * Private, so bind is the only entry point. Adding a child means adding a field, a parameter
   * here and a lookup in bind, with the call's argument order matching this list. Many parameters
   * share a type, so a mismatch can still compile: swapping ivLogo and ivLogoTitle in bind's call
   * would bind each field to the other's view.
   */
  private ActivityLoginBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ImageView cbPrivacy, @NonNull ConstraintLayout clAppQrcode,
      @NonNull ConstraintLayout clPhoneNumber, @NonNull StrokeConstraintLayout clTips,
      @NonNull ConstraintLayout clWechat, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivAppLogin, @NonNull ImageView ivHdSession, @NonNull ImageView ivLogo,
      @NonNull ImageView ivLogoTitle, @NonNull ImageView ivNotice,
      @NonNull ImageView ivPhoneNumber, @NonNull ImageView ivSessionStudy,
      @NonNull ImageView ivSynchronous, @NonNull ImageView ivWechat, @NonNull TextView textView2,
      @NonNull TextView textView5, @NonNull TextView textView8, @NonNull MarqueeTextView tvNotice,
      @NonNull TextView tvSessionStudy, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvText4) {
    this.rootView = rootView;
    this.cbPrivacy = cbPrivacy;
    this.clAppQrcode = clAppQrcode;
    this.clPhoneNumber = clPhoneNumber;
    this.clTips = clTips;
    this.clWechat = clWechat;
    this.fragmentContainer = fragmentContainer;
    this.ivAppLogin = ivAppLogin;
    this.ivHdSession = ivHdSession;
    this.ivLogo = ivLogo;
    this.ivLogoTitle = ivLogoTitle;
    this.ivNotice = ivNotice;
    this.ivPhoneNumber = ivPhoneNumber;
    this.ivSessionStudy = ivSessionStudy;
    this.ivSynchronous = ivSynchronous;
    this.ivWechat = ivWechat;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.tvNotice = tvNotice;
    this.tvSessionStudy = tvSessionStudy;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
  }

  /**
   * Returns the same root that was passed to bind, narrowing ViewBinding's View-typed getRoot
   * through a covariant return type.
   */
  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflater gets no parent to build layout params from, and the root is
   * left detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested. With true, inflate would return
    // the parent rather than the layout's root, and bind needs the root. Passing parent still lets
    // the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException, so a parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere from the same layout; the tree is
   * only searched here, never changed.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is the failure path. Any null lookup breaks out past the return, and id
    // still holds the id that failed, since it is reassigned just before each lookup.
    missingId: {
      id = R.id.cb_privacy;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // The result is assigned to the declared type, so a view of another class under this id
      // throws ClassCastException here instead of producing the missing-view message.
      ImageView cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_app_qrcode;
      ConstraintLayout clAppQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clAppQrcode == null) {
        break missingId;
      }

      id = R.id.cl_phone_number;
      ConstraintLayout clPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNumber == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      // Checks run in field order. If both cl_tips and iv_logo were absent, the exception would
      // name cl_tips, the earlier of the two.
      StrokeConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.cl_wechat;
      ConstraintLayout clWechat = ViewBindings.findChildViewById(rootView, id);
      if (clWechat == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_login;
      ImageView ivAppLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogin == null) {
        break missingId;
      }

      id = R.id.iv_hd_session;
      ImageView ivHdSession = ViewBindings.findChildViewById(rootView, id);
      if (ivHdSession == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_title;
      ImageView ivLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTitle == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_phone_number;
      ImageView ivPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_session_study;
      ImageView ivSessionStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivSessionStudy == null) {
        break missingId;
      }

      id = R.id.iv_synchronous;
      ImageView ivSynchronous = ViewBindings.findChildViewById(rootView, id);
      if (ivSynchronous == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      MarqueeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_session_study;
      TextView tvSessionStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionStudy == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tv_text4;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeeded. The cast throws ClassCastException
      // if the layout's root is not a FocusableConstraintLayout.
      return new ActivityLoginBinding((FocusableConstraintLayout) rootView, cbPrivacy, clAppQrcode,
          clPhoneNumber, clTips, clWechat, fragmentContainer, ivAppLogin, ivHdSession, ivLogo,
          ivLogoTitle, ivNotice, ivPhoneNumber, ivSessionStudy, ivSynchronous, ivWechat, textView2,
          textView5, textView8, tvNotice, tvSessionStudy, tvText1, tvText2, tvText3, tvText4);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message says
    // which child is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
