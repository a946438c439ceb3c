/*
 * Binds six views of a QrCodePayActivity (an avatar, three text views and two QR code images) from
 * a source view into the activity's fields. unbind clears them exactly once.
 */
package com.rendalor.tv.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class QrCodePayActivity_ViewBinding implements Unbinder {
  private QrCodePayActivity target;

  @UiThread
  public QrCodePayActivity_ViewBinding(QrCodePayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the layout must
    // contain all six ids with matching widget types.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mIvAlipayQrcode = Utils.findRequiredViewAsType(source, R.id.iv_alipay_qrcode, "field 'mIvAlipayQrcode'", ImageView.class);
    target.mIvWechatQrcode = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qrcode, "field 'mIvWechatQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    QrCodePayActivity target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTvPayType = null;
    target.mTvPayMoney = null;
    target.mIvAlipayQrcode = null;
    // After this reset the activity no longer references either QR code image.
    target.mIvWechatQrcode = null;
  }
}
