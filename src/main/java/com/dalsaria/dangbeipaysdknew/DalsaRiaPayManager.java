/*
 * Requests a payment QR code on a background thread and reports the result through a
 * DalsaRiaPayQRInterface callback. The last response is kept in one static PayInfo that any caller
 * can read back through getPayInfo. getPayQRInfo passes every order parameter unchanged to
 * PayRequest.getPayQRInfo, stores the result with setPayInfo and then inspects it. closePayWindow
 * separately finishes whatever activity DalsaRiaPayActivity.getInstance returns.
 */
package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;
import com.dalsaria.dangbeipaysdknew.http.PayRequest;
import com.dalsaria.dangbeipaysdknew.model.PayInfo;

public class DalsaRiaPayManager {

    /**
     * Shared by all callers and threads; it holds only the most recent response and stays null
     * until the first request completes.
     */
    private static PayInfo payInfo;

    public static PayInfo getPayInfo() {
        return DalsaRiaPayManager.payInfo;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use it in one expression.
     */
    public static PayInfo setPayInfo(PayInfo payInfo) {
        DalsaRiaPayManager.payInfo = payInfo;
        return DalsaRiaPayManager.payInfo;
    }

    /**
     * Does nothing when no activity instance is available; any exception from the lookup or from
     * finish is printed instead of thrown.
     */
    public static void closePayWindow() {
        try {
            Activity activity = DalsaRiaPayActivity.getInstance();
            if (activity == null) {
                return;
            }

            activity.finish();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns at once. Both callback methods are later invoked on the new worker thread, not on
     * the caller's thread, so a callback that touches views has to switch threads itself.
     */
    public static void getPayQRInfo(final String appId, final String orderNo, final String title,
                                    final String describe, final String price,
                                    final String notifyUrl, final String backUrl, final String signature, final String timestamp, final String extr,
                                    final String version,final String channelId,
                                    final DalsaRiaPayQRInterface callback) {
        final Thread thread = new Thread (new Runnable() {
            @Override
            public void run() {
                // Without a callback there is nowhere to deliver the result, so the network
                // request is skipped entirely.
                if (callback == null) {
                    return;
                }

                try {
                    DalsaRiaPayManager.setPayInfo(PayRequest.getPayQRInfo(appId, orderNo, title, describe, price,
                           notifyUrl, backUrl, signature, timestamp, extr, version, channelId));

                    if (DalsaRiaPayManager.getPayInfo() == null) {
                        callback.onCallError("********返回 payQRInfo 为空");
                        return;
                    }

                    // Code 0 counts as success, but only a non-empty qrContent is passed on; a
                    // success with no detail or a blank qrContent is reported as an error with an
                    // empty message.
                    if (DalsaRiaPayManager.getPayInfo().getCode() == 0) {
                        if (DalsaRiaPayManager.getPayInfo().getDetail() == null
                                || TextUtils.isEmpty(DalsaRiaPayManager.getPayInfo().getDetail().getQrContent())) {

                            callback.onCallError("");
                            return;
                        }

                        callback.onCallBack(DalsaRiaPayManager.getPayInfo().getDetail().getQrContent());
                        return;
                    }

                    // For non-zero codes the server message is forwarded when present; when it is
                    // null, the literal "error" is sent instead.
                    String infoMessage = DalsaRiaPayManager.getPayInfo().getMessage();
                    if (infoMessage != null) {
                        callback.onCallError(infoMessage);
                        return;
                    }

                    callback.onCallError("error");
                } catch (Exception e) {
                    PayLogUtils.e(e.toString());
                    callback.onCallError(e.toString());
                }
            }
        });

        thread.start();
    }
}
