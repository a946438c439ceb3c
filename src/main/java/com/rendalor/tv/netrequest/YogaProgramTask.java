/*
 * Requests the yoga program listing for a user session and names GET as the method. The
 * constructor fixes the URL and keeps the session id. getRequestNameParams builds the same client
 * map as the other GET requests here, with the session id, time and zone, and ends with a sign.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class YogaProgramTask extends ProjProtocolJSONTask {

    private String mSid;

    public YogaProgramTask(ProjJSONNetTaskListener aNetTaskListener, String Sid) {
        super(aNetTaskListener);
        mUrl  = ConstServer.BASEURL + ConstServer.YOGA_PROGRAM;
        this.mSid = Sid;

    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Seconds since the epoch, with the millisecond remainder dropped.
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String versionName = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", versionName);
        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("sid", mSid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The sign is computed from the six entries above, so it must come after them.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

}
