// Stand-in for the SDK's pay screen: the payment service behind it can't be had here (see SessionManager), so it
// shows that and tells the order's callback that the order failed. It never collects a payment.
package com.obrilor.sdk.internal.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.SdkController;
import com.obrilor.sdk.internal.session.SessionManager;

public class PayFragment extends Fragment {
    private static final String MESSAGE = "支付服务不可用";
    private final PayOrderData payOrderData;

    public PayFragment(PayOrderData payOrderData) {
        this.payOrderData = payOrderData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(MESSAGE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        IFunPayOrderCallback callback = SdkController.INSTANCE.getPayOrderCallback();
        if (callback != null) {
            callback.onPayOrderFailed(SessionManager.CODE_SERVICE_UNAVAILABLE, MESSAGE);
        }
    }

    /** The pay screen has no menu. */
    public void onMenuKeyDown() {
    }

    /** Back leaves the pay screen. */
    public void onBackKeyDown() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Holds nothing to free. */
    public void release() {
    }
}
