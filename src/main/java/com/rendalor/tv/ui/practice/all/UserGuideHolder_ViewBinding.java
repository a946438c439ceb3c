/*
 * Binds a UserGuideHolder to its item view: the constructor stores the notice text and the guide
 * container into the holder, and unbind nulls both so the holder drops its view references.
 */
package com.rendalor.tv.ui.practice.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeConstraintLayout;

public class UserGuideHolder_ViewBinding implements Unbinder {
  public UserGuideHolder target;

  @UiThread
  public UserGuideHolder_ViewBinding(UserGuideHolder target, View source) {
    this.target = target;

    // The requested classes are the app's own widget subclasses, so a plain TextView or
    // ConstraintLayout under these ids fails the type check.
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_Notice, "field 'mTvNotice'", MarqueeTextView.class);
    target.mClUserGuide = Utils.findRequiredViewAsType(source, R.id.cl_UserGuide, "field 'mClUserGuide'", StrokeConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotice = null;
    target.mClUserGuide = null;
  }
}
