/*
 * Posts a signed pre-payment creation request for one product id to /pay/createPrePayment. The
 * user id and session id are read from the LoginHelper singleton when the params are built, not
 * when the task is created, so a logged-in user must exist at that point. Fixed values fill
 * partner, order type, source type and source id, and a literal channel replaces the shared
 * channel constant.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.rendalor.tv.login.LoginHelper;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetThirdPartyPayOrderIdTask extends ProjProtocolJSONTask {

    private String mProductId = "";

    public GetThirdPartyPayOrderIdTask(ProjJSONNetTaskListener listener, String productId) {
        super(listener);
        mUrl = ConstServer.BASEURL + "/pay/createPrePayment";
        mProductId = productId;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String version = CommonUtil.getVersionName(mContext);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        LoginHelper loginHelper = LoginHelper.getInstance();
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        params.put("product_id", mProductId);
        params.put("source_id", "" + 0);
        params.put("source_type", "" + 16);
        // If getLoginUserInfo() returns null, this line throws a NullPointerException before any
        // sign is made.
        params.put("uid", loginHelper.getLoginUserInfo().uid);
        params.put("sid", loginHelper.getLoginUserInfo().sid);

        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("version", version);
        params.put("channels", "300009");

        params.put("partner", "" + 100);
        params.put("payment_order_type", "" + 1);
        // Putting source_type and source_id again replaces their values but keeps their first
        // positions in the LinkedHashMap, so the signed order is unchanged.
        params.put("source_type", "" + 16);
        params.put("source_id", "" + 0);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }
}
