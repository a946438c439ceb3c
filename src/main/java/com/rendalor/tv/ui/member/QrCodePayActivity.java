/*
 * Shows a WeChat and an Alipay QR code for buying one product and watches the order until it is
 * paid. The product comes in the launching intent. onCreate asks the JoinMemberPresenter for a
 * payment at once and again every two minutes. The presenter answers through showPayment, which
 * draws both codes. The first showPayment call also starts a five-second order poll whose steps
 * are presenter classes. finishWithResult, part of the View2 contract, closes the screen with
 * RESULT_OK.
 */
package com.rendalor.tv.ui.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalor.tv.R;
import com.rendalor.tv.util.AppInitializer;
import com.rendalor.tv.util.ImageLoader;
import com.rendalor.tv.util.PackageChecker;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.error.ErrorConsumers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QrCodePayActivity extends BaseActivity implements PayContract.View2 {
    /**
     * The product is stored under its class's simple name, the same key onCreate uses to read it
     * back, so both sides must change together.
     */
    public static Intent newIntent(Context context, Product product) {
        Intent intent = new Intent(context, QrCodePayActivity.class);
        intent.putExtra(Product.class.getSimpleName(), product);
        return intent;
    }

    @BindView(R.id.iv_wechat_qrcode)
    ImageView mIvWechatQrcode;
    @BindView(R.id.iv_alipay_qrcode)
    ImageView mIvAlipayQrcode;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    /**
     * Stays true until the first payment arrives, so the two-minute payment refresh cannot start
     * the five-second order poll a second time.
     */
    private boolean shouldPollOrder = true;
    private JoinMemberPresenter payPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        ButterKnife.bind(this);
        // A launch without this extra gives null here, and the text setup below would then throw
        // on product.name.
        final Product product = (Product) getIntent().getSerializableExtra(Product.class.getSimpleName());
        payPresenter = new JoinMemberPresenter(this);
        // The first tick comes at time zero and the next ones every two minutes, so a payment is
        // requested at 0, 2, 4 … minutes for as long as the subscription lasts. Each answer
        // redraws the QR codes in showPayment.
        Observable.interval(0, 2, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public final void accept(Object o) throws Exception {
                                payPresenter.requestPayment(product, 44);
                            }
                        }
                        ,
                        ErrorConsumers.wrap(
                                new Consumer<Object>() {
                                    @Override
                                    public final void accept(Object throwable) throws Exception {
                                        ((Throwable) throwable).printStackTrace();
                                    }
                                }
                        )
                ).isDisposed();

        mTvPayType.setText(String.format("购买商品类型 :\t%s", product.name));
        // Locale.CHINA fixes the formatting locale of the price line whatever the device locale
        // is.
        mTvPayMoney.setText(String.format(Locale.CHINA, "购买商品金额 :\t%s元", product.price));

        // The user comes from AppInitializer's shared state and is used here without a null check.
        User userInfo = AppInitializer.getInstance().user;
        mTvUserName.setText(userInfo.nickName);
        // With no small logo URL the method returns here and the avatar keeps its layout image.
        // Everything below this line only loads the avatar.
        if (TextUtils.isEmpty(userInfo.getLogo().small)) return;
        Drawable placeholder = getResources().getDrawable(R.drawable.user_default_icon);
        ImageLoader.with(this)
                .placeholder(placeholder)
                .circleCrop()
                .load(Uri.parse(userInfo.getLogo().small))
                .into(mIvAvatar, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // only the back key is handled, every other key is swallowed
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * No-op here: the View2 contract requires it, but this screen shows no product list.
     */
    @Override
    public final void onProductsLoaded(List<Product> products) {

    }

    /**
     * No-op here: this screen shows no banner.
     */
    @Override
    public final void onBannerLoaded(BannerForm.Banner banner) {

    }

    @Override
    public final void showPayment(Product product, Payment payment) {
        // Each QR bitmap is sized to its view's current width and height in pixels.
        Bitmap bitmap = PackageChecker.createQrCode(payment.wx, mIvWechatQrcode.getWidth(), mIvWechatQrcode.getHeight());
        ImageLoader.with(this).load(bitmap).into(mIvWechatQrcode, null);
        Bitmap bitmap2 = PackageChecker.createQrCode(payment.alipay, mIvAlipayQrcode.getWidth(), mIvAlipayQrcode.getHeight());
        ImageLoader.with(this).load(bitmap2).into(mIvAlipayQrcode, null);
        // Only the first payment's order_id is polled. Later calls from the two-minute refresh
        // redraw both codes but keep polling that first order.
        if (shouldPollOrder) {
            // start polling the order only once
            JoinMemberPresenter presenter = payPresenter;
            String orderId = payment.order_id;
            // The first tick comes five seconds after the first codes are drawn. Each tick is
            // flat-mapped through JoinMemberPresenter$3 with the order id, results go to
            // JoinMemberPresenter$14, and errors go to a wrapped JoinMemberPresenter$2. The chain
            // is bound to the presenter's view lifecycle.
            Observable.interval(5, TimeUnit.SECONDS)
                    .flatMap(new JoinMemberPresenter$3(presenter, orderId))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(presenter.view.bindToLifecycle())
                    .subscribe(new JoinMemberPresenter$14(presenter), ErrorConsumers.wrap(new JoinMemberPresenter$2(presenter)))
                    .isDisposed();
            shouldPollOrder = false;
        }
    }
}
