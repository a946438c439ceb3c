/*
 * Binds six views of a VipSingleCardView to its fields and also requires a seventh, cl_core, to be
 * present in the layout. unbind resets exactly the six stored fields. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeView;

public class VipSingleCardView_ViewBinding implements Unbinder {
  public VipSingleCardView target;

  @UiThread
  public VipSingleCardView_ViewBinding(VipSingleCardView target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if the id is absent
    // under source or the view has another type.
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStrikePrice = Utils.findRequiredViewAsType(source, R.id.tv_strike_price, "field 'mTvStrikePrice'", TextView.class);
    // mAvVip is typed as the library's AttributeView, so the view under av_vip must be that class
    // or a subclass.
    target.mAvVip = Utils.findRequiredViewAsType(source, R.id.av_vip, "field 'mAvVip'", AttributeView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The view is only required to be present; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.cl_core, "field 'mClCore'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipSingleCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the null check above.
    this.target = null;

    // Only six resets follow, matching the six fields the constructor stored.
    target.mTvTopTips = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvStrikePrice = null;
    target.mAvVip = null;
    target.mTvTips = null;
  }
}
