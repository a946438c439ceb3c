/*
 * Binds a KolProgramDetailActivity to its content view. The constructor resolves fourteen required
 * views and assigns each to the activity: three image views, a stroke view, nine text views
 * including the start and leave controls, and a detail list. unbind detaches the binder from the
 * activity and then clears the same fields in the same order, so a second call throws. Any missing
 * id aborts the constructor with an exception, and the fields assigned before it stay set.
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

public class KolProgramDetailActivity_ViewBinding implements Unbinder {
  public KolProgramDetailActivity target;

  @UiThread
  public KolProgramDetailActivity_ViewBinding(KolProgramDetailActivity target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_Bg, "field 'mIvBg'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_Background, "field 'mImageView'", ImageView.class);
    // mVideoStroke is bound as a plain View, so no type check is made and any view kind with this
    // id is accepted.
    target.mVideoStroke = Utils.findRequiredView(source, R.id.videoStoke, "field 'mVideoStroke'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvPracticeDay = Utils.findRequiredViewAsType(source, R.id.tv_PracticeDay, "field 'mTvPracticeDay'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_Avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_Nickname, "field 'mTvNickname'", TextView.class);
    target.mTvUserDescribe = Utils.findRequiredViewAsType(source, R.id.tv_UserDescribe, "field 'mTvUserDescribe'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mTvContent'", TextView.class);
    target.mTvContentSecond = Utils.findRequiredViewAsType(source, R.id.tv_Content_second, "field 'mTvContentSecond'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_More, "field 'mTvMore'", TextView.class);
    // Start and leave controls are requested as TextView, so the views under these ids must be
    // TextView or a subclass of it.
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_Start, "field 'mBtnStart'", TextView.class);
    target.mBtnLeave = Utils.findRequiredViewAsType(source, R.id.btn_Leave, "field 'mBtnLeave'", TextView.class);
    // The detail list must be a FocusableRecyclerView; a plain RecyclerView under rv_Detail fails
    // the type check.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_Detail, "field 'mRecyclerView'", FocusableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolProgramDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each assignment is independent, so the order in which the fields are cleared carries no
    // meaning beyond matching the binding order.
    target.mIvBg = null;
    target.mImageView = null;
    target.mVideoStroke = null;
    target.mTvName = null;
    target.mTvPracticeDay = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvUserDescribe = null;
    target.mTvContent = null;
    target.mTvContentSecond = null;
    target.mTvMore = null;
    target.mBtnStart = null;
    target.mBtnLeave = null;
    target.mRecyclerView = null;
  }
}
