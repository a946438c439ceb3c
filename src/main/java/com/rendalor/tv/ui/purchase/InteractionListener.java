/*
 * Lets purchase fragments reach their host activity for agreement focus, prepayment creation and
 * success.
 */
package com.rendalor.tv.ui.purchase;

import android.view.View;

import com.rendalor.tv.model.Product;

public interface InteractionListener {
    View getTvAgreementView();

    void createPrePayment(Product product);

    void paySuccess();

}
