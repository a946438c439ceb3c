/*
 * Connects a ProgramHolder to the views of one program row. The constructor looks up five child
 * views of the row by id and stores each one in the matching holder field. Later, unbind clears
 * those fields and the held target. The pair must therefore be used in that order: bind first,
 * then unbind exactly once.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class MinePracticeFragment$InnerAdapter$ProgramHolder_ViewBinding implements Unbinder {
  private MinePracticeFragment.InnerAdapter.ProgramHolder target;

  @UiThread
  public MinePracticeFragment$InnerAdapter$ProgramHolder_ViewBinding(MinePracticeFragment.InnerAdapter.ProgramHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row, or if
    // the view found is not of the requested type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MinePracticeFragment.InnerAdapter.ProgramHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvProgress = null;
    target.mProgressBar = null;
  }
}
