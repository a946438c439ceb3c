// Stand-in for the pay SDK's requests to its billing service (ApiConfig.host), which can't be had here: it contacts
// nothing. It answers an order's pay QR code (the service's code-pay page for the order) and, asked for the order's
// state, always "unpaid". It never reports a payment.
package com.dalsaria.dangbeipaysdknew.http;

import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.image.ApiConfig;
import com.dalsaria.dangbeipaysdknew.model.PayInfo;

public class PayRequest {
    /** The code of an answer that carries no QR code; 0 is the service's success. */
    private static final int CODE_UNAVAILABLE = -1;
    /** Order states: the only one this stand-in answers. */
    public static final int STATE_UNPAID = 0;

    /**
     * The payment QR code for an order: its content is the code-pay page of the order; an order without a number
     * gets an answer without one, whose message says why.
     */
    public static PayInfo getPayQRInfo(String appId, String orderNo, String title, String describe, String price,
                                       String notifyUrl, String backUrl, String signature, String timestamp,
                                       String extr, String version, String channelId) {
        PayInfo payInfo = new PayInfo();
        if (TextUtils.isEmpty(orderNo)) {
            PayLogUtils.d("getPayQRInfo", "no order number");
            payInfo.setCode(CODE_UNAVAILABLE);
            payInfo.setMessage("订单号为空");
            return payInfo;
        }
        PayInfo.PayDetail detail = new PayInfo.PayDetail();
        detail.setQrContent(Uri.parse(ApiConfig.codePayUrl).buildUpon().appendQueryParameter("order_no", orderNo)
                .appendQueryParameter("price", price).appendQueryParameter("channel", channelId).build().toString());
        payInfo.setDetail(detail);
        return payInfo;
    }

    /** The state of an order at the billing service: here always unpaid. */
    public static int queryOrder(String orderNo) {
        PayLogUtils.d("queryOrder", "order " + orderNo + ": unpaid");
        return STATE_UNPAID;
    }
}
