/*
 * Base for the payment back ends and the single point that picks one. During class initialization,
 * ProviderLoader instantiates the first class from HardcodedClasses that exists and can be built.
 * provider() returns that instance, or a do-nothing provider if none could be built. The two
 * static onActivityResult helpers turn the result Intent from a pay activity into an order number,
 * returning null for anything but success.
 */
package com.rendalor.tv.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rendalor.tv.PayListener;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PayProvider {
    public String appId;
    public String platform;

    public abstract void initialize(Context context);

    public abstract boolean isAvailable();

    public abstract void createPayment(Context context, Payment payment, PayListener listener);

    /**
     * Falls back to an anonymous provider whose isAvailable is false and whose other methods do
     * nothing, and caches it in the static field so later calls return the same object.
     */
    public static PayProvider provider() {
        if (provider == null) {
            provider = new PayProvider() {
                @Override
                public void initialize(Context context) {

                }

                @Override
                public boolean isAvailable() {
                    return false;
                }

                @Override
                public void createPayment(Context context, Payment payment, PayListener listener) {

                }
            };
        }
        return provider;
    }

    /**
     * Returns trade_no only when payResult is SUCCESS or TRADE_SUCCESS; TextUtils.equals also
     * handles a missing payResult, which yields null.
     */
    public static String onActivityResultForHS(Intent data) {
        if (data == null) {
            return null;
        }
        String outTradeNo = null;
        String payResult = data.getStringExtra("payResult");
        if (TextUtils.equals("SUCCESS", payResult) || TextUtils.equals("TRADE_SUCCESS", payResult)) {
            outTradeNo = data.getStringExtra("trade_no");
        }
        return outTradeNo;
    }

    /**
     * Reads the integer back code: 1 returns Out_trade_no, while 0, 2 and 3 show cancel, failure
     * and order-failure toasts and return null.
     */
    public static String onActivityResultForDB(Intent data) {
        if (data == null) {
            return null;
        }
        String outTradeNo = null;
        // A missing extra reads as -1, matches no case, and returns null without a toast.
        int back = data.getIntExtra("back", -1);
        switch (back) {
            case 0:
                CommonUtil.showToast(R.string.pay_cancel);
                break;
            case 1:
                outTradeNo = data.getStringExtra("Out_trade_no");
                break;
            case 2:
                CommonUtil.showToast(R.string.pay_failed);
                break;
            case 3:
                CommonUtil.showToast(R.string.get_order_failed);
                break;
        }
        return outTradeNo;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onPaySuccessCompleted() {

    }

    /**
     * Must stay above the provider field: static fields initialize in textual order, so moving it
     * below would hand ProviderLoader.load a null Iterable, which fails with a
     * NullPointerException when iterated.
     */
    private static final Iterable<Class<?>> HARDCODED_CLASSES = new HardcodedClasses();
    private static PayProvider provider = ProviderLoader.load(PayProvider.class, HARDCODED_CLASSES);

    public static final class HardcodedClasses implements Iterable<Class<?>> {

        private HardcodedClasses() {
        }

        @Override
        public Iterator<Class<?>> iterator() {
            // A fresh list is built on each call, and classes absent from the build are skipped.
            // The order sets priority because ProviderLoader.load keeps the first class it can
            // instantiate.
            List<Class<?>> hardcoded = new ArrayList<>();
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.AlibabaPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.DalsaRiaPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.FunschionPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.HisensePayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.HuanWangPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.LeShiPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.SkyworthPayProvider"));
            } catch (ClassNotFoundException e) {
            }
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.XiaoMiPayProvider"));
            } catch (ClassNotFoundException e) {
            }

            return hardcoded.iterator();
        }
    }
}
