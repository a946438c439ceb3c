/*
 * Holds typed references to the views of the fragment_mine layout so callers read fields instead
 * of searching the view tree. Either inflate overload builds the tree and passes its root to bind.
 * bind looks up each required child by ID and throws on the first one it cannot find; otherwise it
 * hands them all to the private constructor. The root must be a DisableKeyNestedScrollView and is
 * stored both as rootView and as scrollView, so getRoot() and scrollView give the same object. All
 * fields are final and set only in the constructor, so a binding stays tied to the tree it was
 * built from.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.DisableKeyNestedScrollView;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeConstraintLayout;
import com.rendalor.tv.widget.StrokeImageView;
import com.rendalor.tv.widget.VipStateView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same instance as scrollView, because bind casts the root
   * instead of searching for a child.
   */
  @NonNull
  private final DisableKeyNestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final StrokeConstraintLayout clLoginTips;

  @NonNull
  public final ConstraintLayout clMineUser;

  @NonNull
  public final StrokeConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clUnLogin;

  @NonNull
  public final FocusableConstraintLayout fcl;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final StrokeImageView ivBanner;

  @NonNull
  public final ImageView ivDefaultAvatar;

  @NonNull
  public final ImageView ivKcal;

  @NonNull
  public final ImageView ivLoginNotice;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivPracticeDay;

  @NonNull
  public final ImageView ivPracticeTime;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llVip;

  /**
   * Not found by ID: bind stores the cast root here, so this field and rootView refer to one view.
   */
  @NonNull
  public final DisableKeyNestedScrollView scrollView;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final MarqueeTextView tvLoginNotice;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final MarqueeTextView tvNotice;

  @NonNull
  public final TextView tvPracticeDay;

  @NonNull
  public final TextView tvPracticeTime;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final VipStateView vipStateView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Parameters
   * follow the field order, which is alphabetical by field name after rootView.
   */
  private FragmentMineBinding(@NonNull DisableKeyNestedScrollView rootView,
      @NonNull ConstraintLayout clLogin, @NonNull StrokeConstraintLayout clLoginTips,
      @NonNull ConstraintLayout clMineUser, @NonNull StrokeConstraintLayout clNotice,
      @NonNull ConstraintLayout clUnLogin, @NonNull FocusableConstraintLayout fcl,
      @NonNull ImageView ivAvatar, @NonNull StrokeImageView ivBanner,
      @NonNull ImageView ivDefaultAvatar, @NonNull ImageView ivKcal,
      @NonNull ImageView ivLoginNotice, @NonNull ImageView ivNotice, @NonNull ImageView ivPracticeDay,
      @NonNull ImageView ivPracticeTime, @NonNull ImageView ivVip, @NonNull LinearLayout llVip,
      @NonNull DisableKeyNestedScrollView scrollView, @NonNull TextView tvKcal,
      @NonNull MarqueeTextView tvLoginNotice, @NonNull TextView tvNickname,
      @NonNull MarqueeTextView tvNotice, @NonNull TextView tvPracticeDay,
      @NonNull TextView tvPracticeTime, @NonNull TextView tvUid, @NonNull TextView tvVip,
      @NonNull VipStateView vipStateView) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.clLoginTips = clLoginTips;
    this.clMineUser = clMineUser;
    this.clNotice = clNotice;
    this.clUnLogin = clUnLogin;
    this.fcl = fcl;
    this.ivAvatar = ivAvatar;
    this.ivBanner = ivBanner;
    this.ivDefaultAvatar = ivDefaultAvatar;
    this.ivKcal = ivKcal;
    this.ivLoginNotice = ivLoginNotice;
    this.ivNotice = ivNotice;
    this.ivPracticeDay = ivPracticeDay;
    this.ivPracticeTime = ivPracticeTime;
    this.ivVip = ivVip;
    this.llVip = llVip;
    this.scrollView = scrollView;
    this.tvKcal = tvKcal;
    this.tvLoginNotice = tvLoginNotice;
    this.tvNickname = tvNickname;
    this.tvNotice = tvNotice;
    this.tvPracticeDay = tvPracticeDay;
    this.tvPracticeTime = tvPracticeTime;
    this.tvUid = tvUid;
    this.tvVip = tvVip;
    this.vipStateView = vipStateView;
  }

  @Override
  @NonNull
  public DisableKeyNestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With no parent the inflater has no container to derive the root's
   * layout parameters from, and the caller must attach the result itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can make layout parameters for the root. attachToRoot
    // is false, so adding the view is left to the step below and happens at most once.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a required ID is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. That root must contain every ID below and must be a
   * DisableKeyNestedScrollView, or the cast after the llVip lookup throws ClassCastException.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup. When a lookup returns null and break leaves the block, id
    // still holds the ID of the missing view. Lookups run in field order, and only the first
    // absent view is reported.
    missingId: {
      id = R.id.cl_login;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the ID is absent or rootView is not a ViewGroup.
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.cl_login_tips;
      StrokeConstraintLayout clLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (clLoginTips == null) {
        break missingId;
      }

      id = R.id.cl_mine_user;
      ConstraintLayout clMineUser = ViewBindings.findChildViewById(rootView, id);
      if (clMineUser == null) {
        break missingId;
      }

      id = R.id.cl_notice;
      StrokeConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.cl_un_login;
      ConstraintLayout clUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (clUnLogin == null) {
        break missingId;
      }

      id = R.id.fcl;
      FocusableConstraintLayout fcl = ViewBindings.findChildViewById(rootView, id);
      if (fcl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      StrokeImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_default_avatar;
      ImageView ivDefaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultAvatar == null) {
        break missingId;
      }

      id = R.id.iv_kcal;
      ImageView ivKcal = ViewBindings.findChildViewById(rootView, id);
      if (ivKcal == null) {
        break missingId;
      }

      id = R.id.iv_login_notice;
      ImageView ivLoginNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginNotice == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_practice_day;
      ImageView ivPracticeDay = ViewBindings.findChildViewById(rootView, id);
      if (ivPracticeDay == null) {
        break missingId;
      }

      id = R.id.iv_practice_time;
      ImageView ivPracticeTime = ViewBindings.findChildViewById(rootView, id);
      if (ivPracticeTime == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it needs no lookup and cannot be missing. It sits
      // between the llVip and tvKcal lookups, in the alphabetical order of the fields.
      DisableKeyNestedScrollView scrollView = (DisableKeyNestedScrollView) rootView;

      id = R.id.tv_kcal;
      TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tv_login_notice;
      MarqueeTextView tvLoginNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNotice == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      MarqueeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_practice_day;
      TextView tvPracticeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeDay == null) {
        break missingId;
      }

      id = R.id.tv_practice_time;
      TextView tvPracticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTime == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.vipStateView;
      VipStateView vipStateView = ViewBindings.findChildViewById(rootView, id);
      if (vipStateView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found their views. The root is cast again for the
      // rootView parameter, so rootView and scrollView are one object.
      return new FragmentMineBinding((DisableKeyNestedScrollView) rootView, clLogin, clLoginTips,
          clMineUser, clNotice, clUnLogin, fcl, ivAvatar, ivBanner, ivDefaultAvatar, ivKcal,
          ivLoginNotice, ivNotice, ivPracticeDay, ivPracticeTime, ivVip, llVip, scrollView, tvKcal,
          tvLoginNotice, tvNickname, tvNotice, tvPracticeDay, tvPracticeTime, tvUid, tvVip,
          vipStateView);
    }
    // Reached only through a break. Example: if cl_login is found but cl_login_tips is not, id
    // still holds R.id.cl_login_tips. getResourceName then turns it into a name of the form
    // package:id/cl_login_tips for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here, at bind time, so none of the @NonNull fields can be left
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
