/*
 * Shows WeChat and Alipay QR codes for one product and waits for them to be paid. onCreate reads
 * the product and source, sets partner 44, and starts an interval that fires at once and then
 * every two minutes, each tick asking the presenter for fresh codes. acceptPayment draws both
 * codes on each refresh and starts presenter status polling only on the first one. paymentSuccess
 * returns RESULT_OK and finishes, which JoinMemberActivity handles under its QR request code.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UserUtil;

import imageloader.ImageLoader;
import imageloader.ImageRequest;


import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MemberQrCodePayActivity extends BaseActivity implements PurchaseContract.View {

    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvPayType;
    private TextView mTvPayMoney;
    private ImageView mIvAlipayQrcode;
    private ImageView mIvWechatQrcode;

    private PurchasePresenter mPresenter;
    /**
     * Keeps intervalPayStatus from starting again, since acceptPayment runs after every two-minute
     * refresh.
     */
    private boolean mIsFirstAccept = true;

    private void bindView(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvPayType = view.findViewById(R.id.tv_pay_type);
        mTvPayMoney = view.findViewById(R.id.tv_pay_money);
        mIvAlipayQrcode = view.findViewById(R.id.iv_alipay_qrcode);
        mIvWechatQrcode = view.findViewById(R.id.iv_wechat_qrcode);
    }

    public static Intent createIntent(Context context, Product product, Source source) {
        Intent intent = new Intent(context, MemberQrCodePayActivity.class);
        intent.putExtra(Product.class.getSimpleName(), product);
        intent.putExtra(Source.class.getName(), source);
        return intent;
    }

    @Override
    public void acceptPayment(Payment payment) {
        // Each QR bitmap is sized to its image view's current width and height.
        Bitmap wechatBitmap = CommonUtil.createQRImage(payment.wx,
                mIvWechatQrcode.getWidth(), mIvWechatQrcode.getHeight());
        mIvWechatQrcode.setImageBitmap(wechatBitmap);

        Bitmap alipayBitmap = CommonUtil.createQRImage(payment.alipay,
                mIvAlipayQrcode.getWidth(), mIvAlipayQrcode.getHeight());
        mIvAlipayQrcode.setImageBitmap(alipayBitmap);

        if (mIsFirstAccept) {
            mPresenter.intervalPayStatus(payment.order_id);
            mIsFirstAccept = false;
        }

        // These labels replace the ones set from the Product in onCreate with the payment's
        // product name and paydata.
        mTvPayType.setText(String.format("购买商品类型 :\t%s", payment.getProduct_info().name));
        mTvPayMoney.setText(String.format(Locale.CHINA, "购买商品金额 :\t%s元", payment.paydata));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_pay);
        bindView(getWindow().getDecorView());

        Product product = (Product) getIntent().getSerializableExtra(Product.class.getSimpleName());
        Source source = (Source) getIntent().getSerializableExtra(Source.class.getName());
        // With no product there is nothing to pay for, so the screen closes at once.
        if (product == null) {
            finish();
            return;
        }
        // Partner 44 marks the QR path, where JoinMemberActivity uses 100.
        product.partner = 44;
        mPresenter = new PurchasePresenter(this);

        // refresh the payment QR codes every two minutes
        Observable.interval(0, 2, TimeUnit.MINUTES)
                .compose(RxScheduler.applyGlobalSchedulers(this.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Each tick, including the immediate first one, requests new codes for the
                        // same product and source.
                        mPresenter.getPayQrcode(product, source);
                    }
                });

        // Shows the Product's name and price until the first payment replaces them.
        mTvPayType.setText(String.format("购买商品类型 :\t%s", product.name));
        mTvPayMoney.setText(String.format(Locale.CHINA, "购买商品金额 :\t%s元", product.price));

        User user = UserUtil.getInstance().getUser();
        mTvUserName.setText(user.nickName);
        // The avatar load is skipped when the small logo URL is empty; the name is already set.
        if (TextUtils.isEmpty(user.getLogo().small)) {
            return;
        }
        ImageRequest requestManager = ImageLoader.with(this);
        ImageRequest request = (ImageRequest) requestManager;
        request.load(user.getLogo().small);
        ImageRequest builder = (ImageRequest) request;
        // Requests a circular crop for the avatar.
        builder.options.circle = true;
        ((ImageRequest) builder).into(mIvAvatar);
    }

    @Override
    public void paymentSuccess() {
        showToast("支付成功");

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back reaches the default handling; every other key is consumed by returning true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
            default:
                return true;
        }
    }
}
