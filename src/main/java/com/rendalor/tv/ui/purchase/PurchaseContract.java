/*
 * Contract between a purchase screen and its presenter. The presenter creates orders and checks
 * them, and reports back through acceptPayment and paymentSuccess.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Intent;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.sensors.Source;

/**
 * JoinMemberPresenter implements View, so these calls also reach the older pay screen.
 */
public interface PurchaseContract {
    /**
     * A screen that shows products and payments. The steps that a screen may not show do nothing
     * by default (PurchaseNavigator).
     */
    interface View extends BaseView {

        /**
         * The four default steps all hand the view to PurchaseNavigator.
         */
        default void acceptProduct(ProductForm productForm) {
            PurchaseNavigator.showProductForm(this, productForm);
        }

        default void gotoQrCodePay(Product product) {
            PurchaseNavigator.showProduct(this, product);
        }

        default void showError(String msg) {
            PurchaseNavigator.showMessage(this, msg);
        }

        default void startPayActivity(Intent intent, int requestCode) {
            PurchaseNavigator.startIntentForResult(this, intent, requestCode);
        }

        /**
         * JoinMemberPresenter passes this on to its own view's showPayment.
         */
        void acceptPayment(Payment payment);

        /**
         * JoinMemberPresenter answers by finishing its view.
         */
        void paymentSuccess();
    }

    interface Presenter extends BasePresenter {

        void product(Source source, int productPositionTag);

        /**
         * JoinMemberPresenter calls this once per order, after the first poll with status 1.
         */
        void payStatus(String order_id);

        void createPrePayment(Product product, Source source);

        void intervalPayStatus(String order_id);

        /**
         * JoinMemberPresenter calls this with a null source, after setting product.partner.
         */
        void getPayQrcode(Product product, Source source);
    }
}
