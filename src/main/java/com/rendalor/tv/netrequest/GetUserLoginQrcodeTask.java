/*
 * Requests a login QR code of a given type with a signed GET. The constructor stores the type and
 * the URL. getRequestNameParams builds channel, version, device type, a seconds timestamp and the
 * time zone, adds the type as a decimal string and signs the six entries. No user or session id is
 * sent.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetUserLoginQrcodeTask extends ProjProtocolJSONTask {

    /**
     * The initializer is overwritten by the only constructor, so the qr_type that is sent is
     * always the caller's value.
     */
    private int qr_type = 1;

    public GetUserLoginQrcodeTask(ProjJSONNetTaskListener listener, int qrcodeType) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.USER_GET_QRCODE;
        qr_type = qrcodeType;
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
        params.put("qr_type", "" + qr_type);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }
}
