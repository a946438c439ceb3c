/*
 * Binds the views of the meditation detail layout, rooted in a FrameLayout, to typed final fields.
 * The inflate overloads inflate that layout and pass the result to bind, which looks up each id in
 * a fixed order and either returns an instance holding all ten views or throws naming the first id
 * not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeTextView;

/**
 * The constructor is private, so every instance comes from bind and holds ten non-null views.
 */
public final class ActivityMeditationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnJoinOrLeave;

  @NonNull
  public final TextView btnPractice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivVip;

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

  @NonNull
  public final AttributeTextView tvPracticeTimes;

  /**
   * Stores the references in the same order bind passes them; no checks happen here.
   */
  private ActivityMeditationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnJoinOrLeave, @NonNull TextView btnPractice, @NonNull ImageView imageView,
      @NonNull ImageView ivVip, @NonNull TextView tvContent, @NonNull TextView tvContentSecond,
      @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull TextView tvPracticeDay,
      @NonNull AttributeTextView tvPracticeTimes) {
    this.rootView = rootView;
    this.btnJoinOrLeave = btnJoinOrLeave;
    this.btnPractice = btnPractice;
    this.imageView = imageView;
    this.ivVip = ivVip;
    this.tvContent = tvContent;
    this.tvContentSecond = tvContentSecond;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPracticeDay = tvPracticeDay;
    this.tvPracticeTimes = tvPracticeTimes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params while the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_meditation_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout; the root must be a FrameLayout for the cast in the
   * final return to succeed.
   */
  @NonNull
  public static ActivityMeditationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The lookup is typed by the variable, so the view behind R.id.iv_vip is taken here as a
      // plain ImageView.
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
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
      // The generic lookup casts to the declared type on assignment, so a view with this id that
      // is not an AttributeTextView throws ClassCastException instead of reaching the null check.
      AttributeTextView tvPracticeTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTimes == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ActivityMeditationDetailBinding((FrameLayout) rootView, btnJoinOrLeave, btnPractice,
          imageView, ivVip, tvContent, tvContentSecond, tvMore, tvName, tvPracticeDay,
          tvPracticeTimes);
    }
    // If every view is present except tv_more, id holds R.id.tv_more here and the message ends in
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
