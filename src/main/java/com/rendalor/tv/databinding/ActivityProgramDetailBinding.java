/*
 * Binds the activity_program_detail layout to typed references. Inflate builds the tree from that
 * layout and passes its root to bind, which looks up fifteen required children by id and gives
 * them, with the root, to the private constructor. The root is a plain ConstraintLayout; the
 * Focusable widget types appear only on the children clTop and rvSession, and two text children
 * are AttributeTextView. A missing child stops construction with a NullPointerException naming its
 * resource id.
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
import com.rendalor.ui.widget.AttributeTextView;

public final class ActivityProgramDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, matching its lookup type in bind, so the field offers only TextView
   * members even if the layout uses a subclass there.
   */
  @NonNull
  public final TextView btnJoinOrLeave;

  @NonNull
  public final TextView btnPractice;

  @NonNull
  public final FocusableConstraintLayout clTop;

  @NonNull
  public final FrameLayout flPractice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipStreamer;

  /**
   * Typed FocusableRecyclerView, so the assignment from the lookup in bind throws
   * ClassCastException if the layout puts a view of another class under rv_session.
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
  public final TextView tvPracticeDay;

  /**
   * tvPracticeTimes and tvVipTips are AttributeTextView; the other text fields are plain TextView,
   * so changing either type means changing the field, the parameter and the lookup together.
   */
  @NonNull
  public final AttributeTextView tvPracticeTimes;

  @NonNull
  public final AttributeTextView tvVipTips;

  /**
   * Private, so bind is the only way in. Seven parameters are plain TextView, so an argument-order
   * slip compiles: swapping tvName and tvMore in bind's call would bind each field to the other's
   * view.
   */
  private ActivityProgramDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnJoinOrLeave, @NonNull TextView btnPractice,
      @NonNull FocusableConstraintLayout clTop, @NonNull FrameLayout flPractice,
      @NonNull ImageView imageView, @NonNull ImageView ivVip, @NonNull ImageView ivVipStreamer,
      @NonNull FocusableRecyclerView rvSession, @NonNull TextView tvContent,
      @NonNull TextView tvContentSecond, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvPracticeDay, @NonNull AttributeTextView tvPracticeTimes,
      @NonNull AttributeTextView tvVipTips) {
    this.rootView = rootView;
    this.btnJoinOrLeave = btnJoinOrLeave;
    this.btnPractice = btnPractice;
    this.clTop = clTop;
    this.flPractice = flPractice;
    this.imageView = imageView;
    this.ivVip = ivVip;
    this.ivVipStreamer = ivVipStreamer;
    this.rvSession = rvSession;
    this.tvContent = tvContent;
    this.tvContentSecond = tvContentSecond;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPracticeDay = tvPracticeDay;
    this.tvPracticeTimes = tvPracticeTimes;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, which bind needs; passing
    // parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_program_detail, parent, false);
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is the failure path: a null lookup breaks out past the return, and id
    // still holds the id that failed because it is set just before each lookup.
    missingId: {
      id = R.id.btn_join_or_leave;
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
      // findChildViewById searches the root's descendants; a view of the wrong class under cl_top
      // throws ClassCastException at this assignment rather than the missing-view message.
      FocusableConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fl_practice;
      FrameLayout flPractice = ViewBindings.findChildViewById(rootView, id);
      if (flPractice == null) {
        break missingId;
      }

      // This id is camel-case, unlike the snake_case ids around it, so renaming the view in the
      // layout means updating R.id.imageView here to match.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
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

      // tv_vip_tips is checked last, so the exception names it only when all fourteen earlier
      // children were found.
      id = R.id.tv_vip_tips;
      AttributeTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // though every child was found.
      return new ActivityProgramDetailBinding((ConstraintLayout) rootView, btnJoinOrLeave,
          btnPractice, clTop, flPractice, imageView, ivVip, ivVipStreamer, rvSession, tvContent,
          tvContentSecond, tvMore, tvName, tvPracticeDay, tvPracticeTimes, tvVipTips);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message, so
    // the absent child is identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
