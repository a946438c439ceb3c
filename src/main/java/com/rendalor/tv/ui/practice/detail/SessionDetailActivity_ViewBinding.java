/*
 * Binds a SessionDetailActivity to its content view. The constructor resolves eleven required
 * views and stores them into the activity: two images, a vip container and a vip tip text from the
 * ui widget package, five text views, a session button view and the detail list. unbind clears
 * this.target and then nulls all eleven fields, and calling it again throws.
 */
package com.rendalor.tv.ui.practice.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SessionButtonView;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeTextView;

public class SessionDetailActivity_ViewBinding implements Unbinder {
  public SessionDetailActivity target;

  @UiThread
  public SessionDetailActivity_ViewBinding(SessionDetailActivity target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_Bg, "field 'mIvBg'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_Background, "field 'mImageView'", ImageView.class);
    // The vip block and tip must be an AttributeConstraintLayout and an AttributeTextView or their
    // subclasses; the base Android classes under these ids fail the type check.
    target.mClVip = Utils.findRequiredViewAsType(source, R.id.cl_Vip, "field 'mClVip'", AttributeConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_VipTips, "field 'mTvVipTips'", AttributeTextView.class);
    target.mTvPracticeDay = Utils.findRequiredViewAsType(source, R.id.tv_PracticeDay, "field 'mTvPracticeDay'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mTvContent'", TextView.class);
    target.mTvContentSecond = Utils.findRequiredViewAsType(source, R.id.tv_Content_second, "field 'mTvContentSecond'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_More, "field 'mTvMore'", TextView.class);
    // No separate start or leave TextView is bound here; the layout supplies one sessionButtonView
    // under this id.
    target.mSessionButtonView = Utils.findRequiredViewAsType(source, R.id.sessionButtonView, "field 'mSessionButtonView'", SessionButtonView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_Detail, "field 'mRecyclerView'", FocusableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionDetailActivity target = this.target;
    // Calling unbind after a successful first call reaches this check and throws, since that first
    // call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mImageView = null;
    target.mClVip = null;
    target.mTvName = null;
    target.mTvVipTips = null;
    target.mTvPracticeDay = null;
    target.mTvContent = null;
    target.mTvContentSecond = null;
    target.mTvMore = null;
    target.mSessionButtonView = null;
    target.mRecyclerView = null;
  }
}
