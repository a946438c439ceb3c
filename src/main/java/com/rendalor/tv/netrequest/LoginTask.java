/*
 * Posts a signed login request, using either a username and password or an existing session id, to
 * a login URL whose query carries version and channel. Both constructors fix the same URL and
 * differ only in which fields they fill. The other fields keep their empty defaults, so the body
 * always holds username, password and sid keys. getRequestNameParams picks an account type from
 * the username's form, resolves a device id with a timestamp fallback, and signs the ordered map.
 */
package com.rendalor.tv.netrequest;

import android.text.TextUtils;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LoginTask extends ProjProtocolJSONTask {

    /**
     * Because of the empty defaults, a sid login sends username and password as "", and a password
     * login sends sid as "".
     */
    private String mUsername = "";

    private String mPassword = "";

    private int mUserType = 0;

    private String mSid = "";

    /**
     * 普通登陆请求
     */
    public LoginTask(ProjJSONNetTaskListener listener, String username, String password,
                     int usertype) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.LOGINURL + "?version=" + CommonUtil
                .getVersionName(mContext) + "&channels=" + ConstServer.CHANNELSVALUE;
        mUsername = username;
        mPassword = password;
        mUserType = usertype;
    }

    /**
     * sid登陆请求
     */
    public LoginTask(ProjJSONNetTaskListener listener, String sid) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.LOGINURL + "?version=" + CommonUtil
                .getVersionName(mContext) + "&channels=" + ConstServer.CHANNELSVALUE;
        mSid = sid;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Account type is 1 unless the username fails the phone check and passes the email check,
        // which gives 2; a username that is neither phone nor email stays 1.
        int accountType = 1;
        if (CommonUtil.isPhoneNumber(mUsername)) {
            accountType = 1;
        } else if (CommonUtil.isEmail(mUsername)) {
            accountType = 2;
        }
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String deviceId;
        // Falls back to the current time in milliseconds when the device id is empty or the lookup
        // throws, so deviceId is never empty.
        try {
            deviceId = CommonUtil.getDeviceIds(mContext);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "" + System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "" + System.currentTimeMillis();
        }
        String type = CommonUtil.getDeviceType(mContext);
        String version = CommonUtil.getVersionName(mContext);
        params.put("type", type);
        params.put("deviceId", deviceId);
        params.put("username", mUsername);
        params.put("password", mPassword);
        params.put("sid", mSid);
        params.put("accountType", accountType + "");
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", version);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
