package com.rendalor.tv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.TabViewPager;
import com.rendalor.ui.widget.AttributeImageView;

/**
 * Binds thirteen views of the home screen from a source view into HomeActivity fields, and nulls
 * each one again on unbind. The ids cover the root and tab layouts, three tab texts and icons, the
 * VIP block, the user block with avatar and nickname, the settings icon and a TabViewPager. The
 * target reference doubles as a one-shot guard, so unbinding twice throws IllegalStateException.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if its id is missing from source or the view has a
    // different type. Binding therefore either fills every field or fails partway.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", ConstraintLayout.class);
    target.mClTab = Utils.findRequiredViewAsType(source, R.id.cl_tab, "field 'mClTab'", ConstraintLayout.class);
    target.mTvAllPractice = Utils.findRequiredViewAsType(source, R.id.tv_all_practice, "field 'mTvAllPractice'", TextView.class);
    target.mIvKol = Utils.findRequiredViewAsType(source, R.id.iv_kol, "field 'mIvKol'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    // This view is bound as the custom AttributeImageView type rather than a plain ImageView, so
    // the layout must use that class for iv_vip.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", AttributeImageView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mClVip = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'mClVip'", ConstraintLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mClUser = Utils.findRequiredViewAsType(source, R.id.cl_user, "field 'mClUser'", ConstraintLayout.class);
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    // The pager is required to be a TabViewPager, which is a project widget.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", TabViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so the guard above already rejects a second
    // call if clearing is interrupted.
    this.target = null;

    target.mRootLayout = null;
    target.mClTab = null;
    target.mTvAllPractice = null;
    target.mIvKol = null;
    target.mTvMine = null;
    target.mIvVip = null;
    target.mTvVip = null;
    target.mClVip = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mClUser = null;
    target.mIvSetting = null;
    target.mViewPager = null;
  }
}
