/*
 * Wires MinePracticeFragment to eleven views of its inflated layout. onCreateView creates this
 * binder through ButterKnife.bind, and onDestroyView calls unbind. The constructor assigns each
 * field from a required lookup by id. unbind nulls every one of those fields, which is why the
 * fragment's lifecycle methods test views such as mTvLevel or mBanner for null before using them.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.obvazo.banner.BannerView;

public class MinePracticeFragment_ViewBinding implements Unbinder {
  private MinePracticeFragment target;

  @UiThread
  public MinePracticeFragment_ViewBinding(MinePracticeFragment target, View source) {
    this.target = target;

    // Every lookup throws with the field's name if its id is missing from the layout or the view
    // has the wrong class. The fragment layout must therefore contain all eleven ids.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPracticeDay = Utils.findRequiredViewAsType(source, R.id.tv_practice_day, "field 'mTvPracticeDay'", TextView.class);
    target.mTvPracticeMinute = Utils.findRequiredViewAsType(source, R.id.tv_practice_minute, "field 'mTvPracticeMinute'", TextView.class);
    target.mTvPracticeKLal = Utils.findRequiredViewAsType(source, R.id.tv_practice_KLal, "field 'mTvPracticeKLal'", TextView.class);
    // Only the raw BannerView class is checked here; the BannerForm.Banner element type is not
    // verified at runtime.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlUserInfo = Utils.findRequiredViewAsType(source, R.id.fl_user_info, "field 'mFlUserInfo'", ConstraintLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mIvInfoBg = Utils.findRequiredViewAsType(source, R.id.iv_info_bg, "field 'mIvInfoBg'", ImageView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MinePracticeFragment target = this.target;
    // unbind can succeed only once per binder; a repeated call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's remaining callbacks skip their view updates until views
    // are bound again.
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvPracticeDay = null;
    target.mTvPracticeMinute = null;
    target.mTvPracticeKLal = null;
    target.mBanner = null;
    target.mRecyclerView = null;
    target.mFlUserInfo = null;
    target.mTvLevel = null;
    target.mIvInfoBg = null;
    target.mTvMember = null;
  }
}
