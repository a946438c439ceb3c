/*
 * Binds a VipStateButtonView's state label and tips text from its layout, and unbind clears both.
 * unbind throws if called twice.
 */
package com.rendalor.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeTextView;

public class VipStateButtonView_ViewBinding implements Unbinder {
  public VipStateButtonView target;

  @UiThread
  public VipStateButtonView_ViewBinding(VipStateButtonView target, View source) {
    this.target = target;

    // StrokeTextView resolves from this package without an import. The lookup throws if
    // tv_vip_state is missing or holds another view type.
    target.mTvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'mTvVipState'", StrokeTextView.class);
    target.mTvStateTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_state_tips_content, "field 'mTvStateTipsContent'", AttributeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipStateButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind fails at the null check.
    this.target = null;

    target.mTvVipState = null;
    target.mTvStateTipsContent = null;
  }
}
