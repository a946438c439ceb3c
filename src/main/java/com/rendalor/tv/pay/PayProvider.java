/*
 * Base class for payment providers, with one provider picked when the class loads.
 * HardcodedClasses lists six provider class names in a fixed order and keeps only those that
 * Class.forName can find. PayProviderLoader creates each one through its public no-argument
 * constructor and keeps the first that succeeds. If none succeeds, provider() falls back to a
 * do-nothing provider that reports it is unavailable. Providers send their results, such as
 * Intents, through a PublishSubject exposed by observable(). The static onActivityResult helpers
 * turn returned Intents into an order id, or null.
 */
package com.rendalor.tv.pay;

import android.content.Context;
import android.content.Intent;

import com.rendalor.tv.R;
import com.rendalor.tv.util.ToastUtil;
import com.rendalor.tv.model.Payment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PayProvider {
    private static final Iterable<Class<?>> HARDCODED_CLASSES = new HardcodedClasses();

    /**
     * Resolved once, during static initialisation, which runs before provider() can be called. It
     * is null when no listed class could be loaded and constructed.
     */
    private static PayProvider provider = PayProviderLoader.load(PayProvider.class, HARDCODED_CLASSES);
    /**
     * A PublishSubject passes on only items emitted after subscription, so callers must subscribe
     * to observable() before calling createPayment, or they miss the Intent.
     */
    protected Subject<Object> mPublishSubject = PublishSubject.create();

    public static PayProvider provider() {
        if (provider == null) {
            // The fallback is stored in the static field, so later calls return the same
            // do-nothing instance. Its isAvailable returns false.
            provider = new PayProvider() {

                @Override
                public final void initialize(Context context) {

                }

                @Override
                public final void createPayment(Payment payment) {

                }

                @Override
                public final boolean isAvailable() {
                    return false;
                }


            };
        }
        return provider;
    }

    public abstract void initialize(Context context);

    public abstract void createPayment(Payment payment);

    public Observable<Object> observable() {
        return mPublishSubject;
    }

    /**
     * Reads the "back" code, which defaults to 0. Code 1 returns the Out_trade_no order id. Codes
     * 2 and 3 show a failure toast and return null. Any other code, including a missing one,
     * returns null without a toast.
     */
    public static String onActivityResultForDB(Intent data) {
        if (data == null) {
            return null;
        }
        int back = data.getIntExtra("back", 0);
        String order_id = data.getStringExtra("Out_trade_no");
        switch (back) {
            case 1://支付成功
                return order_id;
            case 2://支付失败
                ToastUtil.showToast(R.string.pay_failed);
                break;
            case 3://下单失败
                ToastUtil.showToast(R.string.get_order_failed);
                break;
        }
        return null;
    }

    /**
     * Shows the payResult text as a toast and returns trade_no whatever that status is, so a
     * non-null result does not prove the payment succeeded.
     */
    public static String onActivityResultForHS(Intent data) {
        if (data == null) {
            return null;
        }
        String resultStatus = data.getStringExtra("payResult");
        ToastUtil.showToast(resultStatus);
        String order_id = data.getStringExtra("trade_no");
        return order_id;
    }

    public void release() {
    }

    public abstract boolean isAvailable();


    static final class HardcodedClasses implements Iterable<Class<?>> {

        private HardcodedClasses() {
        }

        /**
         * The list is rebuilt on each iteration. Classes absent from the build are skipped without
         * notice, so the order of these tries decides which available provider wins.
         */
        @Override
        public final Iterator<Class<?>> iterator() {
            List<Class<?>> result = new ArrayList<>();

            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.DalsaRiaPayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }

            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.HisensePayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }
            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.XiaoMiPayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }

            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.AlibabaPayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }

            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.FunschionPayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }

            try {
                Class<?> clazz = Class.forName("com.rendalor.tv.pay.BftvPayProvider");
                result.add(clazz);
            } catch (ClassNotFoundException e) {
            }

            return result.iterator();
        }
    }
}
