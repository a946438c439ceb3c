/*
 * Builds a signed GET request to the VIP session endpoint for a given sid. The constructor fixes
 * the URL and stores the sid, and getRequestNameParams assembles the query parameters in a fixed
 * order and then appends a signature computed over them.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class YogaVipSessionTask extends ProjProtocolJSONTask {

    /**
     * The empty default is always replaced in the constructor by the caller's sid, which may
     * itself be null.
     */
    private String mSid="";
    public YogaVipSessionTask(ProjJSONNetTaskListener listener, String sid) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.VIP_SESSION_ALL;
        mSid =sid;
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Seconds since the epoch, not milliseconds.
        long timeDate =  System.currentTimeMillis()/1000;
        String timeZone = CommonUtil.getTimeZoneText();
        String version = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> nameAndValues = new LinkedHashMap<>();
        nameAndValues.put("channels", ConstServer.CHANNELSVALUE);
        nameAndValues.put("version", version);
        nameAndValues.put("type", CommonUtil.getDeviceType(mContext)+"");
        nameAndValues.put("sid", mSid);
        nameAndValues.put("time",timeDate+"");
        nameAndValues.put("timezone",timeZone);

        // The signature is computed over the six entries already in the map, in the insertion
        // order that LinkedHashMap keeps. "sign" is added last so it is not part of its own input,
        // and any parameter put after this line would go out unsigned.
        nameAndValues.put("sign", CommonUtil.post4linkedHashMap2String(nameAndValues,mContext));
        return nameAndValues;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }
}
