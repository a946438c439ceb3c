/*
 * Posts a signed like status change for one object: a session id, an item type, an object id and a
 * status go to the like endpoint. The constructor stores them. getRequestNameParams orders them
 * after channel and version, adds a seconds timestamp and the time zone, and appends a signature
 * computed over everything before it.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LikeTask extends ProjProtocolJSONTask {

    private String mSid;
    private int mType;
    private int mObjId;
    private int mStatus;

    public LikeTask(ProjJSONNetTaskListener listener, String sid, int type, int objid, int status) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.USER_LIKE;
        mSid = sid;
        mType = type;
        mObjId = objid;
        mStatus = status;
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
        // "type" holds the caller's item type here, not the device type sent under that key by
        // most other tasks.
        params.put("type", "" + mType);
        params.put("sid", mSid);
        params.put("objId", "" + mObjId);
        params.put("status", "" + mStatus);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // Ids and status are ints rendered as decimal strings, so status 1 is signed and sent as
        // "1".
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
