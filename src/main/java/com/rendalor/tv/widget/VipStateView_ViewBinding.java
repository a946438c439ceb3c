/*
 * Binds thirteen views of a VipStateView, grouped by four container ids: state_renew, state_diff,
 * state_free and state_no_vip. The renew and diff groups each hold a VipStateButtonView with a
 * description and a time text view. The free group has only the two text views, and the no-vip
 * group only a button. unbind resets all thirteen fields once; a second call throws.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class VipStateView_ViewBinding implements Unbinder {
  public VipStateView target;

  @UiThread
  public VipStateView_ViewBinding(VipStateView target, View source) {
    this.target = target;

    // Lookups run in this order. If one throws because an id is missing or mistyped, the fields
    // assigned before it stay set on target, and construction ends with the exception.
    target.mVsbStateRenew = Utils.findRequiredViewAsType(source, R.id.vsb_state_renew, "field 'mVsbStateRenew'", VipStateButtonView.class);
    target.mTvVipDescribeStateRenew = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe_state_renew, "field 'mTvVipDescribeStateRenew'", TextView.class);
    target.mTvVipTimeStateRenew = Utils.findRequiredViewAsType(source, R.id.tv_vip_time_state_renew, "field 'mTvVipTimeStateRenew'", TextView.class);
    // ConstraintLayout in this file is the support-library class imported above, so the views
    // under state_renew and state_diff must be of that type.
    target.mStateRenew = Utils.findRequiredViewAsType(source, R.id.state_renew, "field 'mStateRenew'", ConstraintLayout.class);
    target.mVsbStateDiff = Utils.findRequiredViewAsType(source, R.id.vsb_state_diff, "field 'mVsbStateDiff'", VipStateButtonView.class);
    target.mTvVipDescribeStateDiff = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe_state_diff, "field 'mTvVipDescribeStateDiff'", TextView.class);
    target.mTvVipTimeStateDiff = Utils.findRequiredViewAsType(source, R.id.tv_vip_time_state_diff, "field 'mTvVipTimeStateDiff'", TextView.class);
    target.mStateDiff = Utils.findRequiredViewAsType(source, R.id.state_diff, "field 'mStateDiff'", ConstraintLayout.class);
    target.mTvVipDescribeStateFree = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe_state_free, "field 'mTvVipDescribeStateFree'", TextView.class);
    target.mTvVipTimeStateFree = Utils.findRequiredViewAsType(source, R.id.tv_vip_time_state_free, "field 'mTvVipTimeStateFree'", TextView.class);
    // The free and no-vip containers are LinearLayouts, unlike the two ConstraintLayout containers
    // above; each lookup checks against its own class.
    target.mStateFree = Utils.findRequiredViewAsType(source, R.id.state_free, "field 'mStateFree'", LinearLayout.class);
    target.mVsbOpenVip = Utils.findRequiredViewAsType(source, R.id.vsb_open_vip, "field 'mVsbOpenVip'", VipStateButtonView.class);
    target.mStateNoVip = Utils.findRequiredViewAsType(source, R.id.state_no_vip, "field 'mStateNoVip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above reject a repeated unbind.
    this.target = null;

    target.mVsbStateRenew = null;
    target.mTvVipDescribeStateRenew = null;
    target.mTvVipTimeStateRenew = null;
    target.mStateRenew = null;
    target.mVsbStateDiff = null;
    target.mTvVipDescribeStateDiff = null;
    target.mTvVipTimeStateDiff = null;
    target.mStateDiff = null;
    target.mTvVipDescribeStateFree = null;
    target.mTvVipTimeStateFree = null;
    target.mStateFree = null;
    target.mVsbOpenVip = null;
    target.mStateNoVip = null;
  }
}
