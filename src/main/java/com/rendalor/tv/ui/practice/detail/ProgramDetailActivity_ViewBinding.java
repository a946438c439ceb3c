/*
 * Binds a ProgramDetailActivity to its content view. The constructor resolves eleven required
 * views and writes them into the activity's fields: one image, eight text views including the
 * start and leave controls, a ConstraintLayout block and a detail list. unbind reverses this once
 * by clearing this.target and then each field.
 */
package com.rendalor.tv.ui.practice.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;

public class ProgramDetailActivity_ViewBinding implements Unbinder {
  public ProgramDetailActivity target;

  @UiThread
  public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_Background, "field 'mImageView'", ImageView.class);
    // The quoted label carries the field's name, mTvVipVips, and appears in the exception if
    // tv_VipTips is absent.
    target.mTvVipVips = Utils.findRequiredViewAsType(source, R.id.tv_VipTips, "field 'mTvVipVips'", TextView.class);
    // Here the vip block is requested as a plain ConstraintLayout, whereas the session binding
    // asks for an AttributeConstraintLayout under the same id.
    target.mClVip = Utils.findRequiredViewAsType(source, R.id.cl_Vip, "field 'mClVip'", ConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvPracticeDay = Utils.findRequiredViewAsType(source, R.id.tv_PracticeDay, "field 'mTvPracticeDay'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mTvContent'", TextView.class);
    target.mTvContentSecond = Utils.findRequiredViewAsType(source, R.id.tv_Content_second, "field 'mTvContentSecond'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_More, "field 'mTvMore'", TextView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_Start, "field 'mBtnStart'", TextView.class);
    target.mBtnLeave = Utils.findRequiredViewAsType(source, R.id.btn_Leave, "field 'mBtnLeave'", TextView.class);
    // The list must be a FocusableRecyclerView; a view of another class under rv_Detail makes the
    // lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_Detail, "field 'mRecyclerView'", FocusableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvVipVips = null;
    target.mClVip = null;
    target.mTvName = null;
    target.mTvPracticeDay = null;
    target.mTvContent = null;
    target.mTvContentSecond = null;
    target.mTvMore = null;
    target.mBtnStart = null;
    target.mBtnLeave = null;
    target.mRecyclerView = null;
  }
}
