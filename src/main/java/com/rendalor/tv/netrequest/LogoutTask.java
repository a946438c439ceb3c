/*
 * Posts a signed logout for a session id. Version and channel travel in the URL query built by the
 * constructor. The body holds only the sid, a seconds timestamp and the time zone, followed by a
 * signature computed over those three entries.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LogoutTask extends ProjProtocolJSONTask {

    private String mSid;

    public LogoutTask(ProjJSONNetTaskListener listener, String sid) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.LOGOUTURL + "?version=" + CommonUtil
                .getVersionName(mContext) + "&channels=" + ConstServer.CHANNELSVALUE;
        mSid = sid;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // No device type or other client fields are put in the body, so none of them are covered
        // by the signature.
        params.put("sid", mSid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
