/*
 * Posts a signed delete request for one object, identified by a user id, an action code and an
 * object id, to the delete-execinfo endpoint. The constructor stores the values.
 * getRequestNameParams orders them after channel and version, adds a seconds timestamp and the
 * time zone, and signs the map last.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DeleteExecinfoTask extends ProjProtocolJSONTask {

    /**
     * Unlike most tasks here, this one sends "uid" rather than a session id, and sends no device
     * type.
     */
    private String mUid;
    private int mAction;
    private int mObjId;

    public DeleteExecinfoTask(ProjJSONNetTaskListener listener, String uid, int action, int objid) {
        super(listener);
        mUrl = ConstServer.BASEURL + ConstServer.USERDELETE_EXECINFO;
        mUid = uid;
        mAction = action;
        mObjId = objid;

    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone =  CommonUtil.getTimeZoneText();
        String version = CommonUtil.getVersionName(mContext);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("channels", ConstServer.CHANNELSVALUE);
        params.put("version", version);
        params.put("action", "" + mAction);
        params.put("uid",mUid);
        params.put("objId",""+ mObjId);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The signature input is every entry put so far; an entry added after this line would be
        // sent unsigned.
        String sign = CommonUtil.post4linkedHashMap2String(params,mContext);
        params.put("sign", sign);
        return params;
    }

}
