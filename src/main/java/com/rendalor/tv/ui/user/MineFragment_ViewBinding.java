/*
 * Attaches seventeen view fields of a MineFragment from the fragment's source View and detaches
 * them in unbind(). The constructor keeps the fragment in target and assigns each field the result
 * of a.a for one R.id and expected class, including custom widgets such as MarqueeTextView,
 * StrokeImageView and VipStateView. unbind() must follow the constructor and run only once: it
 * nulls target before the fields, so any later call throws.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeImageView;
import com.rendalor.tv.widget.VipStateView;
import com.rendalor.ui.widget.AttributeConstraintLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind() call.
   */
  public MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // An exception from a.a here would leave every field below this line unassigned, since the
    // assignments run strictly in order.
    target.mScrollView = a.a(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mIvAvatar = a.a(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = a.a(source, R.id.tvNickname, "field 'mTvNickname'", TextView.class);
    target.mIvVip = a.a(source, R.id.ivVip, "field 'mIvVip'", ImageView.class);
    target.mTvVip = a.a(source, R.id.tvVip, "field 'mTvVip'", TextView.class);
    target.mTvUid = a.a(source, R.id.tvUid, "field 'mTvUid'", TextView.class);
    target.mTvPracticeDay = a.a(source, R.id.tvPracticeDay, "field 'mTvPracticeDay'", TextView.class);
    target.mTvPracticeTime = a.a(source, R.id.tvPracticeTime, "field 'mTvPracticeTime'", TextView.class);
    target.mTvKcal = a.a(source, R.id.tvKcal, "field 'mTvKcal'", TextView.class);
    // mClLogin and mClUnLogin are bound side by side as separate layouts; this binding sets no
    // visibility on either.
    target.mClLogin = a.a(source, R.id.clLogin, "field 'mClLogin'", ConstraintLayout.class);
    target.mIvDefaultAvatar = a.a(source, R.id.ivDefaultAvatar, "field 'mIvDefaultAvatar'", ImageView.class);
    target.mClUnLogin = a.a(source, R.id.clUnLogin, "field 'mClUnLogin'", ConstraintLayout.class);
    target.mClUser = a.a(source, R.id.clUser, "field 'mClUser'", ConstraintLayout.class);
    target.mTvNotice = a.a(source, R.id.tvNotice, "field 'mTvNotice'", MarqueeTextView.class);
    target.mClNotice = a.a(source, R.id.clNotice, "field 'mClNotice'", AttributeConstraintLayout.class);
    target.mIvBanner = a.a(source, R.id.ivBanner, "field 'mIvBanner'", StrokeImageView.class);
    target.mVipStateView = a.a(source, R.id.vipStateView, "field 'mVipStateView'", VipStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the method null the shared field first and still clear the
    // fragment's views through the local.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvVip = null;
    target.mTvVip = null;
    target.mTvUid = null;
    target.mTvPracticeDay = null;
    target.mTvPracticeTime = null;
    target.mTvKcal = null;
    target.mClLogin = null;
    target.mIvDefaultAvatar = null;
    target.mClUnLogin = null;
    target.mClUser = null;
    target.mTvNotice = null;
    target.mClNotice = null;
    target.mIvBanner = null;
    target.mVipStateView = null;
  }
}
