/*
 * Builds and sends a POST request that creates a pre-payment order for one product at the server's
 * createPrePayment endpoint. The constructor stores the URL and product id. When the base task
 * asks for parameters, getRequestNameParams gathers the time, timezone, device, app version and
 * login identity, then adds a signature computed from them.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.rendalor.tv.login.LoginHelper;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetXMPayOrderIdTask extends ProjProtocolJSONTask {
    private String mProductId = "";
    public GetXMPayOrderIdTask(ProjJSONNetTaskListener listener, String productId) {
        super(listener);
        mUrl = ConstServer.BASEURL + "//pay/createPrePayment";
        mProductId = productId;
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Unix time in whole seconds, not milliseconds.
        long time = System.currentTimeMillis() / 1000;
        String timeZone = CommonUtil.getTimeZoneText();
        String versionName = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        LoginHelper loginHelper = LoginHelper.getInstance();
        params.put("time", "" + time);
        params.put("timezone", timeZone);
        params.put("product_id", mProductId);
        params.put("partner", "44");
        params.put("source_id", "0");
        params.put("source_type", "16");
        // Needs a logged-in user, because getLoginUserInfo() is dereferenced directly here and on
        // the next line.
        params.put("uid", loginHelper.getLoginUserInfo().uid);
        params.put("sid", loginHelper.getLoginUserInfo().sid);
        params.put("type", CommonUtil.getDeviceType(mContext) + "");
        params.put("version", versionName);
        params.put("channels", "300007");

        params.put("partner", "100");
        params.put("payment_order_type", "1");
        params.put("source_type", "16");
        params.put("source_id", "0");
        params.put("platform_type", "1");
        // signature computed over all parameters put above
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

}
