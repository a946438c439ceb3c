/*
 * Creates a pre-payment order for one product. The endpoint path and channel value are literals
 * here rather than shared constants. The map carries client details, the session id, the product
 * id and fixed order attributes, and then a sign over them. getRequestMethod names GET.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class YogaCreatePaymentTask extends ProjProtocolJSONTask {
    /**
     * Both fields start as "", but the constructor always overwrites them with whatever is passed,
     * null included.
     */
    private String mSid = "";
    private String mProductId = "";

    public YogaCreatePaymentTask(ProjJSONNetTaskListener aNetTaskListener, String aSid, String aProdId) {
        super(aNetTaskListener);
        mUrl  = ConstServer.BASEURL + "/pay/createPrePayment";
        mSid = aSid;
        mProductId = aProdId;
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String versionName = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // This uses the literal "300009" instead of ConstServer.CHANNELSVALUE, as the other pay
        // requests in this package do.
        params.put("channels", "300009");
        params.put("version", versionName);
        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        params.put("sid", mSid);
        params.put("product_id", mProductId);
        // partner, payment_order_type, source_id and source_type have the same values for every
        // order this task creates; only sid and product_id vary between calls.
        params.put("partner", "44");
        params.put("payment_order_type", "1");
        params.put("source_id", "0");
        params.put("source_type", "16");
        params.put("partner", "44");

        // The sign is computed from all entries above, so it must stay the last put.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

}
