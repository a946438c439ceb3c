/*
 * Callbacks that JoinMemberPresenter makes on its pay screen.
 */
package com.rendalor.tv.ui.member;

import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;

import java.util.List;

public interface PayContract {

    /**
     * A pay screen that JoinMemberPresenter serves.
     */
    interface View2 extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * Called through JoinMemberPresenter.paymentSuccess once the order is confirmed paid.
         */
        void finishWithResult();

        void onProductsLoaded(List<Product> products);

        void onBannerLoaded(BannerForm.Banner banner);

        /**
         * product is the one last passed to JoinMemberPresenter.requestPayment; payment is the
         * order created for it.
         */
        void showPayment(Product product, Payment payment);
    }
}
