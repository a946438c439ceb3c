package com.obrilor.sdk.internal;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.IFunPayResultCallback;

/**
 * What the SDK's screens share with FunSdkHelper while they are open: the pending order and the callbacks, and the
 * decorations of BaseActivity (0 for the defaults).
 */
public enum SdkController {
    INSTANCE;

    private PayOrderData payOrder;
    private IFunPayOrderCallback payOrderCallback;
    private IFunPayResultCallback payResultCallback;
    private IFunLoginCallback loginCallback;
    private int backgroundRes;
    private int leftTopRes;
    private int leftBottomRes;
    private int rightTopRes;
    private int rightBottomRes;

    public void setPayOrder(PayOrderData data, IFunPayOrderCallback callback, IFunPayResultCallback resultCallback) {
        payOrder = data;
        payOrderCallback = callback;
        payResultCallback = resultCallback;
    }

    public IFunPayOrderCallback getPayOrderCallback() {
        return payOrderCallback;
    }

    public void setLoginCallback(IFunLoginCallback callback) {
        loginCallback = callback;
    }

    public IFunLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getLeftTopRes() {
        return leftTopRes;
    }

    public int getLeftBottomRes() {
        return leftBottomRes;
    }

    public int getRightTopRes() {
        return rightTopRes;
    }

    public int getRightBottomRes() {
        return rightBottomRes;
    }

    /**
     * Forgets the order and callbacks once the SDK's screen closes.
     */
    public void release() {
        payOrder = null;
        payOrderCallback = null;
        payResultCallback = null;
        loginCallback = null;
    }
}
