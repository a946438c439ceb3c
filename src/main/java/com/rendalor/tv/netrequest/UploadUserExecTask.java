/*
 * POSTs a piece of execution-info text for a user session to a log-upload endpoint. Version and
 * channels travel only in the URL query built by the constructor. The signed map carries device
 * type, session id, the info text, time, zone and a fixed debug flag.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UploadUserExecTask extends ProjProtocolJSONTask {
    private String mSid;
    private int mUserType;
    private String mExecinfo;

    /**
     * aExecinfo is sent exactly as given under "execinfo"; the constructor does no length or null
     * check on it.
     */
    public UploadUserExecTask(ProjJSONNetTaskListener aNetTaskListener, String aSid,
                              String aExecinfo) {
        super(aNetTaskListener);
        String versionName = CommonUtil.getVersionName(mContext);
        mUrl = ConstServer.BASEURL + ConstServer.UPLOADUSEREXECLOG + "?version="  + versionName + "&channels=" + ConstServer.CHANNELSVALUE;
        mSid = aSid;
        mExecinfo = aExecinfo;

    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        String deviceType = CommonUtil.getDeviceType(mContext);
        params.put("type", deviceType);
        params.put("sid", mSid);
        params.put("execinfo", mExecinfo);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // This is "1" on every call, and because it is put before the sign it is one of the
        // entries the sign is computed from.
        params.put("debug", "1");
        // Must stay last; version and channels are not in this map, so the sign does not cover
        // them.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
