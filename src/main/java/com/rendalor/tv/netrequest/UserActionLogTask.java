/*
 * Records one user action by POSTing the session id, action type and object id along with client
 * details. getRequestNameParams puts these in a fixed order and finishes with a sign computed over
 * them.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserActionLogTask extends ProjProtocolJSONTask {

    private String mSid;
    private int mType;
    private int mObjid;



    /**
     * Argument order is object id, then type, which is the reverse of the field order; both are
     * ints, so a swapped call compiles and sends each value under the other key.
     */
    public UserActionLogTask(ProjJSONNetTaskListener aNetTaskListener, String mSid, int Objid, int Type) {
        super(aNetTaskListener);
        mUrl  = ConstServer.BASEURL + ConstServer.USERACTION_LOG;
        this.mSid = mSid;
        this.mType = Type;
        this.mObjid = Objid;

    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();
        String versionName = CommonUtil.getVersionName(mContext);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("sid", mSid);
        // In this request the device type goes under "terminal", because "type" carries the action
        // type below.
        params.put("terminal", "" + CommonUtil.getDeviceType(mContext));
        params.put("type", ""+mType);
        params.put("objId", ""+mObjid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", versionName);
        // The sign is computed from the eight entries above, so it must stay the last put.
        params.put("sign", CommonUtil.post4linkedHashMap2String(params, mContext));

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

}
