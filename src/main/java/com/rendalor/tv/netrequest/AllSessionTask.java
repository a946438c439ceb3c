/*
 * Builds a signed GET request to the all-session endpoint for one session id. The constructor
 * fixes the URL and stores the sid. getRequestNameParams then assembles channel, version, device
 * type, sid, a seconds timestamp and the time zone, computes a signature over those entries and
 * appends it as the last entry.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AllSessionTask extends ProjProtocolJSONTask {

    /**
     * Session id sent as the "sid" parameter, stored exactly as the caller passed it.
     */
    private String mSid;

    public AllSessionTask(ProjJSONNetTaskListener listener, String sid) {
        super(listener);
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        mUrl = ConstServer.BASEURL + ConstServer.ALL_SESSION;
        mSid = sid;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Taken fresh each time the params are built, in whole seconds: 12345 ms becomes 12.
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String version = CommonUtil.getVersionName(mContext);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", version);
        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("sid", mSid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The signature is computed before "sign" is inserted, so it covers only the earlier
        // entries, in their insertion order.
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }
}
