package com.rendalor.tv;

import android.content.Intent;

import com.rendalor.tv.model.Payment;

/**
 * Receives the pay screen that a PayProvider wants started; the result comes back to the caller's
 * onActivityResult under requestCode.
 */
public interface PayListener {
    void startPayActivity(Intent payIntent, int requestCode);

    void onPayFail(Payment payment, boolean cancel);

    void onPaySuccess(Payment payment);
}
