/*
 * Sends a POST to the login endpoint to set up a session again from an existing session id. The
 * constructor puts version and channels into the URL query string. getRequestNameParams sends them
 * again in the map, along with device id, device type, account type, time and zone, and then signs
 * that map. The login-count flag is sent only when the caller gives a non-empty value.
 */
package com.rendalor.tv.netrequest;

import android.text.TextUtils;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ReLoginTask extends ProjProtocolJSONTask {
    private String mSid;
    private int mUserType;
    private int mAccountType;
    private String need_login_count_control;

    /**
     * need_login_count_control_cc may be null or empty, and either way the key is left out of the
     * request; aAccountType is sent as decimal text under "accountType".
     */
    public ReLoginTask(ProjJSONNetTaskListener aNetTaskListener, String aSid,
                       int aUserType,  int aAccountType,
                       String need_login_count_control_cc) {
        super(aNetTaskListener);
        String versionName = CommonUtil.getVersionName(mContext);
        mUrl = ConstServer.BASEURL + ConstServer.LOGINURL + "?version="  + versionName + "&channels=" + ConstServer.CHANNELSVALUE;
        mSid = aSid;
        mUserType = aUserType;
        mAccountType = aAccountType;
        need_login_count_control = need_login_count_control_cc;

    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Integer division gives whole seconds, not milliseconds.
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String deviceIds = CommonUtil.getDeviceIds(mContext);
        String deviceType = CommonUtil.getDeviceType(mContext);
        String versionName = CommonUtil.getVersionName(mContext);

        // TextUtils.isEmpty is true for both null and "", so only a value of at least one
        // character adds this key, and that key is then first in insertion order.
        if(!TextUtils.isEmpty(need_login_count_control)){
            params.put("need_login_count_control", need_login_count_control);
        }
        params.put("type", deviceType);
        params.put("deviceId", deviceIds);
        params.put("sid", mSid);
        params.put("accountType", "" + mAccountType);
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", versionName);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The sign is computed from every entry put above, including the optional flag when
        // present, so it must stay the last put.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
