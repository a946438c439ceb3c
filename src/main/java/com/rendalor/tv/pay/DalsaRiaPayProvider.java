/*
 * Payment provider that does not start the payment itself. It builds an Intent for
 * DalsaRiaPayActivity from the Payment and pushes it through the shared subject, where subscribers
 * to observable() receive it. It needs no setup and always reports that it is available.
 */
package com.rendalor.tv.pay;

import android.content.Context;
import android.content.Intent;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Payment;
import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;

public class DalsaRiaPayProvider extends PayProvider {
    @Override
    public void initialize(Context context) {

    }

    @Override
    public void createPayment(Payment payment) {
        // The Intent is built on the application context, not on an Activity. The price is the
        // string form of paydata, and the description is the app name joined straight to the
        // product name with no separator, so "App" and "Plan" give "AppPlan".
        Intent intent = new Intent(RendaLorApplication.application, DalsaRiaPayActivity.class);
        intent.putExtra("PID", payment.getProduct_info().product_id);
        intent.putExtra("Pname", payment.getProduct_info().name);
        intent.putExtra("Pprice", String.valueOf(payment.paydata));
        intent.putExtra("Pdesc", RendaLorApplication.application.getResources().getString(R.string.app_name) + payment.getProduct_info().name);
        intent.putExtra("Pchannel", "300054");
        intent.putExtra("order", payment.order_id);
        intent.putExtra("REQUEST_CODE_KEY", 111);
        mPublishSubject.onNext(intent);
    }

    @Override
    public boolean isAvailable() {

        return true;
    }


}
