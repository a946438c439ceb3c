/*
 * Posts a session id with an area code, a mobile number and a numeric code to the /user/pointsTask
 * path as a signed request. The constructor stores the inputs and fixes the URL.
 * getRequestNameParams turns them into an ordered map of client fields, the three phone fields, a
 * seconds timestamp and the time zone, then signs that map and adds the result as "sign".
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BindMobileTask extends ProjProtocolJSONTask {

    private String mSid;

    /**
     * Sent as a decimal string, so an area code of 86 goes out as "86".
     */
    private int mAreaCode;

    private String mMobile;

    /**
     * Held as an int, so a code given as 123 is sent as "123" and cannot carry leading zeros.
     */
    private int mCode;

    public BindMobileTask(ProjJSONNetTaskListener listener, String sid, int areaCode,
                          String mobile,
                          int code) {
        super(listener);
        mUrl = ConstServer.BASEURL + "/user/pointsTask";
        mSid = sid;

        mAreaCode = areaCode;
        mMobile = mobile;
        mCode = code;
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
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", version);
        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("sid", mSid);

        params.put("areaCode", "" + mAreaCode);
        params.put("mobile", mMobile);
        params.put("code", "" + mCode);

        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The sign is computed from the map before it is inserted, so adding entries after this
        // line would leave them unsigned.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));
        return params;
    }


}
