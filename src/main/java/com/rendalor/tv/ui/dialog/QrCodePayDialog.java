/*
 * Payment dialog that shows the signed-in user's name and avatar, two QR codes built from the
 * payment's WeChat and Alipay strings, and the product name and amount. Everything is filled in by
 * the constructor from UserUtil's current user and the Payment passed in. The avatar is loaded
 * only when a small logo URL is present.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.User;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UserUtil;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.util.Locale;

public class QrCodePayDialog extends Dialog {
    ImageView mIvAvatar;
    TextView mTvUserName;
    ImageView mIvAlipayQrcode;
    ImageView mIvWechatQrcode;
    TextView mTvPayType;
    TextView mTvPayMoney;

    public QrCodePayDialog(@NonNull Context context, Payment payment) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_qr_code_pay);
        bindView(getWindow().getDecorView());

        User user = UserUtil.getInstance().getUser();
        mTvUserName.setText(user.nickName);

        // Without a small logo, the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(user.getLogo().small)) {
            ImageRequest request = ImageLoader.with(context);
            ImageRequest builder = (ImageRequest) request;
            builder.load(user.getLogo().small);
            // 圆形头像
            ((ImageRequest) builder).options.circle = true;
            builder.into(mIvAvatar);
        }

        // getDimension returns a float, and the cast truncates it toward zero; both codes share
        // this side length.
        int width = (int) getContext().getResources().getDimension(R.dimen.dp_300);
        Bitmap bitmap = CommonUtil.createQRImage(payment.wx, width, width);
        mIvWechatQrcode.setImageBitmap(bitmap);

        Bitmap bitmap1 = CommonUtil.createQRImage(payment.alipay, width, width);
        mIvAlipayQrcode.setImageBitmap(bitmap1);

        // 购买商品类型 : xx
        mTvPayType.setText(String.format("购买商品类型 :\t%s", payment.getProduct_info().name));
        // 购买商品金额 : xx元
        mTvPayMoney.setText(String.format(Locale.CHINA, "购买商品金额 :\t%s元", payment.paydata));
    }

    private void bindView(View root) {
        mIvAvatar = root.findViewById(R.id.iv_avatar);
        mTvUserName = root.findViewById(R.id.tv_user_name);
        mTvPayType = root.findViewById(R.id.tv_pay_type);
        mTvPayMoney = root.findViewById(R.id.tv_pay_money);
        mIvAlipayQrcode = root.findViewById(R.id.iv_alipay_qrcode);
        mIvWechatQrcode = root.findViewById(R.id.iv_wechat_qrcode);
    }

}
