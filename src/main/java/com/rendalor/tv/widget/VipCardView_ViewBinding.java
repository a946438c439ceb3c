/*
 * Binds the seven views of a VipCardView, from its tip and price text views to its image and
 * ConstraintLayout container. The constructor resolves each id under source, and unbind resets the
 * same seven fields. unbind is valid once per binding.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class VipCardView_ViewBinding implements Unbinder {
  public VipCardView target;

  @UiThread
  public VipCardView_ViewBinding(VipCardView target, View source) {
    this.target = target;

    // Lookups are scoped to source's subtree, so ids such as tv_name that other bindings also use
    // only match views inside this card's layout.
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'mIvMiddle'", ImageView.class);
    target.mTvStrikePrice = Utils.findRequiredViewAsType(source, R.id.tv_strike_price, "field 'mTvStrikePrice'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // ConstraintLayout here is the androidx class; a view of another type under cl_core makes the
    // typed lookup throw.
    target.mClCore = Utils.findRequiredViewAsType(source, R.id.cl_core, "field 'mClCore'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardView target = this.target;
    // Once target is null, any further unbind throws instead of touching the widget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mIvMiddle = null;
    target.mTvStrikePrice = null;
    target.mTvTips = null;
    target.mClCore = null;
  }
}
