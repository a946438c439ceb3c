/*
 * Connects a session ViewHolder to six child views of one session row. The constructor finds each
 * view by id and assigns it to the holder field of the same name. unbind releases the holder and
 * nulls every field, and it may run only once.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class MinePracticeFragment$InnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MinePracticeFragment.InnerAdapter.ViewHolder target;

  @UiThread
  public MinePracticeFragment$InnerAdapter$ViewHolder_ViewBinding(MinePracticeFragment.InnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row shares the ids imageView, iv_vip and tv_name with the program row, and adds
    // iv_small, tv_count and tv_minute. Any of the six that is missing or of the wrong type throws
    // here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mIvSmall = Utils.findRequiredViewAsType(source, R.id.iv_small, "field 'mIvSmall'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MinePracticeFragment.InnerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call fails on the check above.
    this.target = null;

    target.mImageView = null;
    target.mIvSmall = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvCount = null;
    target.mTvMinute = null;
  }
}
