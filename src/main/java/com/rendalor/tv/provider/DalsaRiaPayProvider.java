package com.rendalor.tv.provider;

import android.content.Context;
import android.content.Intent;

import com.rendalor.tv.Config;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.PayListener;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Payment;
import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;

/**
 * Payment provider that hands checkout to DalsaRiaPayActivity. It needs no setup, and isAvailable
 * always returns true, so nothing gates it once it is loaded.
 */
public class DalsaRiaPayProvider extends PayProvider {
    @Override
    public void initialize(Context context) {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void createPayment(Context context, Payment payment, PayListener listener) {
        // The Intent is built on the application context RendaLorApplication.sApp, not on the
        // context argument.
        Intent intent = new Intent(RendaLorApplication.sApp, DalsaRiaPayActivity.class);
        intent.putExtra("PID", payment.getProduct_info().product_id);
        intent.putExtra("Pname", payment.getProduct_info().name);
        // The price goes out as the String form of payment.paydata, not as a number.
        intent.putExtra("Pprice", String.valueOf(payment.paydata));
        intent.putExtra("Pdesc", RendaLorApplication.sApp.getResources().getString(R.string.app_name) + payment.getProduct_info().name);
        intent.putExtra("Pchannel", Config.getDalsaRiaChannel());
        intent.putExtra("order", payment.order_id);
        // The listener starts the activity with request code 111, so the result handler must match
        // that code.
        listener.startPayActivity(intent, 111);
    }
}
