/*
 * Describes one paged points-history request for a user session. The constructor fixes the
 * endpoint URL and keeps the session id, page and page size. getRequestNameParams turns these,
 * plus client details, into an ordered parameter map that ends with a sign, and getRequestMethod
 * names GET. The clock is read on each call, so a reused task sends a fresh time and sign.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PointsHistoryTask extends ProjProtocolJSONTask {

    private String mSid;
    private int mPage;
    private int mSize;



    /**
     * The last argument is the page size and the one before it is the page number; both are sent
     * as decimal text, so page 2 with size 20 becomes "2" and "20".
     */
    public PointsHistoryTask(ProjJSONNetTaskListener aNetTaskListener, String mSid, int mPage, int Size) {
        super(aNetTaskListener);
        mUrl  = ConstServer.BASEURL + ConstServer.POINTSHISTORY;
        this.mSid = mSid;
        this.mPage = mPage;
        this.mSize = Size;
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        // Integer division turns milliseconds into whole seconds and drops the remainder, so 5,999
        // ms gives 5.
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String versionName = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", versionName);
        params.put("type", "" + CommonUtil.getDeviceType(mContext));
        params.put("sid", mSid);
        params.put("page", "" + mPage);
        params.put("size", "" + mSize);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The sign is computed from the entries already in the map, so it must stay the last put;
        // an entry added after it would play no part in its value.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

}
