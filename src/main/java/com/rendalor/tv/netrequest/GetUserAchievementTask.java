/*
 * Requests the user-achievement endpoint with a signed GET holding a session id, a seconds
 * timestamp and the time zone. The constructor stores the sid and the URL. getRequestNameParams
 * builds the three entries in that order, computes the signature over them and adds it as the
 * fourth.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetUserAchievementTask extends ProjProtocolJSONTask {

    private String mSid;

    public GetUserAchievementTask(ProjJSONNetTaskListener listener, String sid) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.GETUSERACHIEVEMENT;
        mSid = sid;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Seconds since the epoch, truncated: 9999 ms gives 9.
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String version = CommonUtil.getVersionName(mContext);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // No client fields such as channel, version or device type are sent for this endpoint.
        params.put("sid", mSid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }
}
