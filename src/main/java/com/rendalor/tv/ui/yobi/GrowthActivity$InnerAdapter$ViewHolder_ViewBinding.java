/*
 * Connects the four views of a growth-record row to the ViewHolder's fields, and unbind sets them
 * back to null. ButterKnife.bind in the ViewHolder constructor locates this class by its name and
 * runs its constructor.
 */
package com.rendalor.tv.ui.yobi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class GrowthActivity$InnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthActivity.InnerAdapter.ViewHolder holder;

  @UiThread
  public GrowthActivity$InnerAdapter$ViewHolder_ViewBinding(GrowthActivity.InnerAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from the
    // row layout. The typed lookups also throw when the found view is not a TextView.
    holder.mSpaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'mSpaceView'");
    holder.mTvYobi = Utils.findRequiredViewAsType(source, R.id.tv_yobi, "field 'mTvYobi'", TextView.class);
    holder.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    GrowthActivity.InnerAdapter.ViewHolder holder = this.holder;
    // A second unbind fails fast instead of clearing a holder that is already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared is what makes the check above trip on
    // any later call.
    this.holder = null;

    holder.mSpaceView = null;
    holder.mTvYobi = null;
    holder.mTvDescribe = null;
    holder.mTvTime = null;
  }
}
