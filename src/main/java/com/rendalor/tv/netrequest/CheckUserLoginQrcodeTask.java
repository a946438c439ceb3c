/*
 * Sends a signed GET carrying a QR string and its type to the QR check endpoint. The constructor
 * stores both values and the URL. getRequestNameParams builds channel, version, device type,
 * timestamp and time zone, then the two QR fields, and signs them. No session id is sent.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CheckUserLoginQrcodeTask extends ProjProtocolJSONTask {

    /**
     * The empty defaults are always overwritten by the constructor, so a null argument is stored
     * as null rather than "".
     */
    private String mQrCode = "";

    private String mQrType = "";

    public CheckUserLoginQrcodeTask(ProjJSONNetTaskListener listener, String qrCode,
                                    String qr_type) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.USER_CHECK_QRCODE;
        mQrCode = qrCode;
        mQrType = qr_type;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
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
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        params.put("qr_string", mQrCode);
        params.put("qr_type", mQrType);
        // Computed over all seven entries before being added, so the sign does not cover itself.
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
