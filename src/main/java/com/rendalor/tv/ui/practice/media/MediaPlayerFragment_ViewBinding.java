/*
 * Binds five views of a MediaPlayerFragment from the given root: the VideoView, the retry button
 * and row, the loading bar and the cover image. unbind nulls them all. The constructor must finish
 * before the fragment uses these fields, and unbind throws if the binding was already cleared.
 */
package com.rendalor.tv.ui.practice.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.player.VideoView;

public class MediaPlayerFragment_ViewBinding implements Unbinder {
  public MediaPlayerFragment target;

  @UiThread
  public MediaPlayerFragment_ViewBinding(MediaPlayerFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its view is missing or not of the requested
    // class, so the root must contain all five views.
    target.mVideoView = Utils.findRequiredViewAsType(source, 2131231190, "field 'mVideoView'", VideoView.class);
    target.mBtnClickRetry = Utils.findRequiredViewAsType(source, 2131230777, "field 'mBtnClickRetry'", TextView.class);
    target.mLlRetry = Utils.findRequiredViewAsType(source, 2131230956, "field 'mLlRetry'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, 2131230962, "field 'mLoading'", ProgressBar.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, 2131230818, "field 'mCoverView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mBtnClickRetry = null;
    target.mLlRetry = null;
    target.mLoading = null;
    target.mCoverView = null;
  }
}
