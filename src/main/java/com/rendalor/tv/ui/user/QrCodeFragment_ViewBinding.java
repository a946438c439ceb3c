/*
 * Fills six view fields of a QrCodeFragment from a source View and clears them in unbind(). The
 * constructor records the fragment, then assigns two ImageViews, two TextViews, a Space and a
 * LinearLayout by resource id through a.a. unbind() reverses this once and rejects a second call.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;

public class QrCodeFragment_ViewBinding implements Unbinder {
  public QrCodeFragment target;

  @UiThread
  public QrCodeFragment_ViewBinding(QrCodeFragment target, View source) {
    this.target = target;

    target.mIvQrcode = a.a(source, R.id.ivQrcode, "field 'mIvQrcode'", ImageView.class);
    target.mTvQrcodeTips = a.a(source, R.id.tvQrcodeTips, "field 'mTvQrcodeTips'", TextView.class);
    target.mTvBottomTips = a.a(source, R.id.tvBottomTips, "field 'mTvBottomTips'", TextView.class);
    target.mIvWechat = a.a(source, R.id.ivWechat, "field 'mIvWechat'", ImageView.class);
    // Space draws nothing but still takes part in layout, and it is bound the same way as the
    // visible views.
    target.mLineMiddle = a.a(source, R.id.lineMiddle, "field 'mLineMiddle'", Space.class);
    target.mLlLeft = a.a(source, R.id.llLeft, "field 'mLlLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() finds target already null and throws rather than clearing fields again.
    QrCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrcode = null;
    target.mTvQrcodeTips = null;
    target.mTvBottomTips = null;
    target.mIvWechat = null;
    target.mLineMiddle = null;
    target.mLlLeft = null;
  }
}
