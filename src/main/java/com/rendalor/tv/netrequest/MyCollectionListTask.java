/*
 * Requests one page from the collection-list endpoint with a signed GET. The constructor stores
 * the sid, page, page size and source type. getRequestNameParams puts them after channel, version
 * and device type, adds a seconds timestamp and the time zone, and signs all of it.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyCollectionListTask extends ProjProtocolJSONTask {

    private String mSid;

    private int mPage;

    private int mSize;

    /**
     * Sent as "sourceType"; the constructor's sourSourceType argument is stored here unchanged.
     */
    private int mSourceType;

    public MyCollectionListTask(ProjJSONNetTaskListener listener, String sid, int page, int size, int sourSourceType) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.MYCOLLECTIONLIST;
        mSid = sid;
        mPage = page;
        mSize = size;
        mSourceType = sourSourceType;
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
        params.put("sid", mSid);
        params.put("sourceType", "" + mSourceType);
        // Page and size go out as decimal strings, so page 2 with size 20 is sent as "2" and "20".
        // No range check is made, so zero or negative values are sent as they are.
        params.put("page", "" + mPage);
        params.put("size", "" + mSize);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
