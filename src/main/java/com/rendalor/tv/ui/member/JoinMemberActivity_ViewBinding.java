/*
 * Connects a JoinMemberActivity to its layout: the constructor looks up seventeen views inside the
 * given source view by resource id and stores each one, cast to its widget type, in a field of the
 * activity. unbind later sets all of those fields back to null, and it may run only once per
 * binding.
 */
package com.rendalor.tv.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class JoinMemberActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private JoinMemberActivity target;

  @UiThread
  public JoinMemberActivity_ViewBinding(JoinMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text only names the field in that error; a failure stops the constructor
    // partway, leaving the fields bound before it already set.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mTvMoneyTop = Utils.findRequiredViewAsType(source, R.id.tv_money_top, "field 'mTvMoneyTop'", TextView.class);
    target.mTvTipsTop = Utils.findRequiredViewAsType(source, R.id.tv_tips_top, "field 'mTvTipsTop'", TextView.class);
    target.mTvDescribeTop = Utils.findRequiredViewAsType(source, R.id.tv_describe_top, "field 'mTvDescribeTop'", TextView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mTvMoneyMiddle = Utils.findRequiredViewAsType(source, R.id.tv_money_middle, "field 'mTvMoneyMiddle'", TextView.class);
    target.mTvTipsMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tips_middle, "field 'mTvTipsMiddle'", TextView.class);
    target.mTvDescribeMiddle = Utils.findRequiredViewAsType(source, R.id.tv_describe_middle, "field 'mTvDescribeMiddle'", TextView.class);
    target.mFlMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'mFlMiddle'", FrameLayout.class);
    target.mTvMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_money_bottom, "field 'mTvMoneyBottom'", TextView.class);
    target.mTvTipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'mTvTipsBottom'", TextView.class);
    target.mTvDescribeBottom = Utils.findRequiredViewAsType(source, R.id.tv_describe_bottom, "field 'mTvDescribeBottom'", TextView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    // The three extra description views are bound separately from the top, middle and bottom
    // groups above, so each group has two description TextViews.
    target.mTvDescribeExtraTop = Utils.findRequiredViewAsType(source, R.id.tv_describe_extra_top, "field 'mTvDescribeExtraTop'", TextView.class);
    target.mTvDescribeExtraMiddle = Utils.findRequiredViewAsType(source, R.id.tv_describe_extra_middle, "field 'mTvDescribeExtraMiddle'", TextView.class);
    target.mTvDescribeExtraBottom = Utils.findRequiredViewAsType(source, R.id.tv_describe_extra_bottom, "field 'mTvDescribeExtraBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    JoinMemberActivity target = this.target;
    // A second call finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first marks it as used, while the local copy still
    // reaches the activity for the resets below.
    this.target = null;

    // Every field bound in the constructor is reset here, so afterwards the activity holds no view
    // references and any later use of these fields sees null.
    target.mImageView = null;
    target.mRlLeft = null;
    target.mTvMoneyTop = null;
    target.mTvTipsTop = null;
    target.mTvDescribeTop = null;
    target.mFlTop = null;
    target.mTvMoneyMiddle = null;
    target.mTvTipsMiddle = null;
    target.mTvDescribeMiddle = null;
    target.mFlMiddle = null;
    target.mTvMoneyBottom = null;
    target.mTvTipsBottom = null;
    target.mTvDescribeBottom = null;
    target.mFlBottom = null;
    target.mTvDescribeExtraTop = null;
    target.mTvDescribeExtraMiddle = null;
    target.mTvDescribeExtraBottom = null;
  }
}
