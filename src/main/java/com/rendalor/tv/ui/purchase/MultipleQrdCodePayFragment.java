/*
 * A payment screen for one product that shows two QR codes from the server and waits for the
 * payment to complete. The Product and Source arrive as arguments, and the product is stamped with
 * fixed partner and order-type values in onCreate. onFragmentCreate shows the price and makes a
 * PurchasePresenter, which asks for a pre-payment and calls back acceptPayment. The first accepted
 * payment starts the presenter's status polling, and when the presenter later reports
 * paymentSuccess, the host InteractionListener is told through paySuccess. The remaining view
 * callbacks either forward to PurchaseNavigator or drive the placeholder view.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.widget.PlaceHolderView;

public class MultipleQrdCodePayFragment extends BaseFragment implements PurchaseContract.View {
    /**
     * Allows the status poll to start only once, even if acceptPayment is called again for a new
     * payment.
     */
    private boolean mIsFirstAccept = true;
    private ImageView mIvAlipayQrcode;
    private ImageView mIvWechatQrcode;
    private PurchasePresenter mPresenter;
    private Product mProduct;
    private Source mSource;
    private TextView mTvPrice;
    private PlaceHolderView mPlaceHolderView;
    private InteractionListener mInteractionListener;

    public static MultipleQrdCodePayFragment newInstance(Product product, Source source) {
        MultipleQrdCodePayFragment fragment = new MultipleQrdCodePayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Source.class.getName(), source);
        bundle.putSerializable(Product.class.getName(), product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void acceptPayment(Payment payment) {
        // Each QR bitmap is sized to its ImageView's current width and height, so those views need
        // to be laid out before a payment arrives.
        Bitmap createWxBitmap = CommonUtil.createQRImage(payment.wx, this.mIvWechatQrcode.getWidth(), this.mIvWechatQrcode.getHeight());
        this.mIvWechatQrcode.setImageBitmap(createWxBitmap);
        Bitmap aliBitmap = CommonUtil.createQRImage(payment.alipay, this.mIvAlipayQrcode.getWidth(), this.mIvAlipayQrcode.getHeight());
        this.mIvAlipayQrcode.setImageBitmap(aliBitmap);
        // Polling uses the order id of the first payment only, and later calls only redraw the two
        // images.
        if (this.mIsFirstAccept) {
            this.mPresenter.intervalPayStatus(payment.order_id);
            this.mIsFirstAccept = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context has to implement InteractionListener, otherwise this cast throws
        // ClassCastException.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mSource = (Source) arguments.getSerializable(Source.class.getName());
        mProduct = (Product) arguments.getSerializable(Product.class.getName());
        // These values are written onto the deserialized product, so the pre-payment request sends
        // partner 44 and order type 16 no matter what the caller set.
        mProduct.partner = 44;
        mProduct.payment_order_type = 16;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_qr_code_pay, container, false);
        mIvAlipayQrcode = view.findViewById(R.id.iv_alipay_qrcode);
        mIvWechatQrcode = view.findViewById(R.id.iv_wechat_qrcode);
        mTvPrice = view.findViewById(R.id.tv_price);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
        return view;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // Without both arguments no presenter is created, so no payment is requested and nothing
        // is polled.
        if (mProduct == null || mSource == null) {
            return;
        }
        mTvPrice.setText(mProduct.price);
        // The presenter holds this fragment as its view, and its calls come back here as
        // setLoadingIndicator, acceptPayment, showError and paymentSuccess.
        mPresenter = new PurchasePresenter(this);
        mPresenter.getPayQrcode(mProduct, mSource);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mPlaceHolderView.showLoading();
        } else {
            mPlaceHolderView.hide();
        }
    }

    @Override
    public final void acceptProduct(ProductForm productForm) {
        // Navigation callbacks from the presenter are passed to PurchaseNavigator with this
        // fragment as the source.
        PurchaseNavigator.showProductForm(this, productForm);
    }

    @Override
    public final void gotoQrCodePay(Product product) {
        PurchaseNavigator.showProduct(this, product);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void paymentSuccess() {
        // Success is passed to the host only if onAttach has set a listener.
        if (mInteractionListener != null) {
            mInteractionListener.paySuccess();
        }
    }

    @Override
    public void showError(String msg) {
        mPlaceHolderView.showError(msg);
    }

    @Override
    public final void startPayActivity(Intent payIntent, int requestCode) {
        PurchaseNavigator.startIntentForResult(this, payIntent, requestCode);
    }

}
