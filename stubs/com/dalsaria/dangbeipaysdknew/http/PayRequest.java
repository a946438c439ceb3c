// Stand-in for the pay SDK's request to its billing service (ApiConfig.host), which can't be had here: it contacts
// nothing and answers that no payment QR code is available. It never reports a payment.
package com.dalsaria.dangbeipaysdknew.http;

import com.dalsaria.dangbeipaysdknew.model.PayInfo;

public class PayRequest {
    /** The code of an answer that carries no QR code; 0 is the service's success. */
    private static final int CODE_UNAVAILABLE = -1;

    /**
     * The payment QR code for an order: here always an answer without one, whose message says why.
     */
    public static PayInfo getPayQRInfo(String appId, String orderNo, String title, String describe, String price,
                                       String notifyUrl, String backUrl, String signature, String timestamp,
                                       String extr, String version, String channelId) {
        PayLogUtils.d("getPayQRInfo", "order " + orderNo + ": billing service unavailable");
        PayInfo payInfo = new PayInfo();
        payInfo.setCode(CODE_UNAVAILABLE);
        payInfo.setMessage("支付服务不可用");
        return payInfo;
    }
}
