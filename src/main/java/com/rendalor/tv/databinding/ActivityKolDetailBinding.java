/*
 * Gives typed, non-null access to the views of the activity_kol_detail layout, among them a
 * FocusableConstraintLayout, a FocusableRecyclerView and several FrameLayout containers next to
 * plain text and image views. Either inflate overload creates the view tree from the layout
 * resource and passes its root to bind, and bind also accepts a tree inflated elsewhere. bind
 * resolves every required id in a fixed order, stops at the first one it cannot find and throws
 * with its resource name, and otherwise hands all views to the private constructor at once. The
 * fields never change after construction.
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
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

/**
 * Each field, constructor parameter and lookup in bind correspond one to one, so adding or
 * removing a view in the layout means changing all three together.
 */
public final class ActivityKolDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, taken by casting the view passed to bind rather than by an id
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJoinOrLeave;

  @NonNull
  public final TextView btnPractice;

  @NonNull
  public final FocusableConstraintLayout clTop;

  @NonNull
  public final AttributeConstraintLayout clVip;

  @NonNull
  public final FrameLayout flPractice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivVipStreamer;

  /**
   * A plain RecyclerView under rv_session would pass the null check in bind but fail the implicit
   * cast to FocusableRecyclerView.
   */
  @NonNull
  public final FocusableRecyclerView rvSession;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentSecond;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPracticeDay;

  @NonNull
  public final AttributeTextView tvPracticeTimes;

  @NonNull
  public final TextView tvUserDescribe;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout videoContainerLarge;

  @NonNull
  public final AttributeView viewVideoStroke;

  /**
   * Argument order in bind must match these parameters exactly; many neighbours share a type
   * (TextView, ImageView, FrameLayout), so a swap would compile and bind the wrong view to a
   * field.
   */
  private ActivityKolDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnJoinOrLeave, @NonNull TextView btnPractice,
      @NonNull FocusableConstraintLayout clTop, @NonNull AttributeConstraintLayout clVip,
      @NonNull FrameLayout flPractice, @NonNull ImageView imageView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBg, @NonNull ImageView ivVipStreamer,
      @NonNull FocusableRecyclerView rvSession, @NonNull TextView tvContent,
      @NonNull TextView tvContentSecond, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvNickname, @NonNull TextView tvPracticeDay,
      @NonNull AttributeTextView tvPracticeTimes, @NonNull TextView tvUserDescribe,
      @NonNull FrameLayout videoContainer, @NonNull FrameLayout videoContainerLarge,
      @NonNull AttributeView viewVideoStroke) {
    this.rootView = rootView;
    this.btnJoinOrLeave = btnJoinOrLeave;
    this.btnPractice = btnPractice;
    this.clTop = clTop;
    this.clVip = clVip;
    this.flPractice = flPractice;
    this.imageView = imageView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivVipStreamer = ivVipStreamer;
    this.rvSession = rvSession;
    this.tvContent = tvContent;
    this.tvContentSecond = tvContentSecond;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvPracticeDay = tvPracticeDay;
    this.tvPracticeTimes = tvPracticeTimes;
    this.tvUserDescribe = tvUserDescribe;
    this.videoContainer = videoContainer;
    this.videoContainerLarge = videoContainerLarge;
    this.viewVideoStroke = viewVideoStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent-derived layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_kol_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKolDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Trace: with btn_join_or_leave present and btn_practice absent, the second lookup returns
    // null, id is left at R.id.btn_practice, and control jumps to the resource-name lookup after
    // the block.
    missingId: {
      id = R.id.btn_join_or_leave;
      // findChildViewById searches the children of rootView, not rootView itself, so an id set on
      // the layout's root element is not found here; if rootView is not a ViewGroup at all, this
      // first lookup fails and btn_join_or_leave is reported.
      TextView btnJoinOrLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOrLeave == null) {
        break missingId;
      }

      id = R.id.btn_practice;
      TextView btnPractice = ViewBindings.findChildViewById(rootView, id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.cl_top;
      FocusableConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      AttributeConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.fl_practice;
      FrameLayout flPractice = ViewBindings.findChildViewById(rootView, id);
      if (flPractice == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_streamer;
      ImageView ivVipStreamer = ViewBindings.findChildViewById(rootView, id);
      if (ivVipStreamer == null) {
        break missingId;
      }

      id = R.id.rv_session;
      FocusableRecyclerView rvSession = ViewBindings.findChildViewById(rootView, id);
      if (rvSession == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_second;
      TextView tvContentSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSecond == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_practice_day;
      TextView tvPracticeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeDay == null) {
        break missingId;
      }

      id = R.id.tv_practice_times;
      AttributeTextView tvPracticeTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTimes == null) {
        break missingId;
      }

      id = R.id.tv_user_describe;
      TextView tvUserDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDescribe == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_container_large;
      FrameLayout videoContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerLarge == null) {
        break missingId;
      }

      id = R.id.view_video_stroke;
      AttributeView viewVideoStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoStroke == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null; the ConstraintLayout cast is the last
      // check and can still throw.
      return new ActivityKolDetailBinding((ConstraintLayout) rootView, btnJoinOrLeave, btnPractice,
          clTop, clVip, flPractice, imageView, ivAvatar, ivBg, ivVipStreamer, rvSession, tvContent,
          tvContentSecond, tvMore, tvName, tvNickname, tvPracticeDay, tvPracticeTimes,
          tvUserDescribe, videoContainer, videoContainerLarge, viewVideoStroke);
    }
    // getResourceName expands the first absent id into its package-qualified name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
