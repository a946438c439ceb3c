/*
 * Binds a MeditationDetailActivity to its content view. The constructor finds eight required
 * views, two images and six text views including the join and leave controls, and stores them into
 * the activity. unbind nulls the same eight fields, once. Unlike the other detail bindings here,
 * it binds no list.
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

public class MeditationDetailActivity_ViewBinding implements Unbinder {
  public MeditationDetailActivity target;

  @UiThread
  public MeditationDetailActivity_ViewBinding(MeditationDetailActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_Background, "field 'mImageView'", ImageView.class);
    // mIvVip and mBtnJoin appear only in this binding, so the layout for this activity must define
    // iv_Vip and btn_Join or construction fails.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_Vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvPracticeDay = Utils.findRequiredViewAsType(source, R.id.tv_PracticeDay, "field 'mTvPracticeDay'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mTvContent'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_More, "field 'mTvMore'", TextView.class);
    target.mBtnJoin = Utils.findRequiredViewAsType(source, R.id.btn_Join, "field 'mBtnJoin'", TextView.class);
    target.mBtnLeave = Utils.findRequiredViewAsType(source, R.id.btn_Leave, "field 'mBtnLeave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target has been
    // cleared.
    MeditationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvPracticeDay = null;
    target.mTvContent = null;
    target.mTvMore = null;
    target.mBtnJoin = null;
    target.mBtnLeave = null;
  }
}
