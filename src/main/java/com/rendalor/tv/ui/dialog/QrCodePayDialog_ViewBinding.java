/*
 * Binds six views of QrCodePayDialog from a root view: an avatar image, the user name, pay type
 * and pay money texts, and two QR code ImageViews, one for each payment service named in its id.
 * unbind nulls all six fields and the target, and throws if it has already run.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class QrCodePayDialog_ViewBinding implements Unbinder {
    public QrCodePayDialog target;

    @UiThread
    public QrCodePayDialog_ViewBinding(QrCodePayDialog target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        // The two QR code views have distinct ids, so the layout needs both iv_alipay_qrcode and
        // iv_wechat_qrcode present, or the constructor throws at the first missing one.
        target.mIvAlipayQrcode = Utils.findRequiredViewAsType(source, R.id.iv_alipay_qrcode, "field 'mIvAlipayQrcode'", ImageView.class);
        target.mIvWechatQrcode = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qrcode, "field 'mIvWechatQrcode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodePayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvUserName = null;
        target.mTvPayType = null;
        target.mTvPayMoney = null;
        target.mIvAlipayQrcode = null;
        target.mIvWechatQrcode = null;
    }
}
