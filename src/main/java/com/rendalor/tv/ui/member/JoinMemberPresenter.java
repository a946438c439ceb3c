package com.rendalor.tv.ui.member;

import android.content.Context;

import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.ui.dialog.LoadDialog;
import com.rendalor.tv.ui.purchase.PurchaseContract;
import com.rendalor.tv.ui.purchase.PurchasePresenter;

/**
 * The older pay screen's presenter. Orders and the paid check are handed on to the current
 * PurchasePresenter, whose view this presenter is: it passes the payment and the success on to
 * its own view.
 */
public class JoinMemberPresenter implements PurchaseContract.View {

    public final PayContract.View2 view;
    final UserApi userApi;
    private final PurchasePresenter purchasePresenter;
    private Product product;
    private boolean paid;

    public JoinMemberPresenter(PayContract.View2 view) {
        this.view = view;
        this.userApi = RendalorClient.retrofit().create(UserApi.class);
        this.purchasePresenter = new PurchasePresenter(this);
    }

    /**
     * Creates an order for the product through the partner (44 is QR pay); the view gets it in
     * showPayment.
     */
    public void requestPayment(Product product, int partner) {
        this.product = product;
        product.partner = partner;
        purchasePresenter.getPayQrcode(product, null);
    }

    /**
     * A paid order (status 1): the current presenter checks it once more and refreshes the user,
     * then the view is finished. Later polls of the same order change nothing.
     */
    void onPayStatus(Payment payment) {
        if (payment.status != 1 || paid) {
            return;
        }
        paid = true;
        purchasePresenter.payStatus(payment.order_id);
    }

    @Override
    public void acceptPayment(Payment payment) {
        view.showPayment(product, payment);
    }

    @Override
    public void paymentSuccess() {
        view.finishWithResult();
    }

    @Override
    public <E> LifecycleTransformer<E> bindUntilEvent() {
        return view.bindUntilEvent();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        view.setLoadingIndicator(active);
    }

    @Override
    public LoadDialog showLoadingDialog(int resid) {
        return view.showLoadingDialog(resid);
    }

    @Override
    public LoadDialog showLoadingDialog(String title) {
        return view.showLoadingDialog(title);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
