/*
 * Posts user feedback text with a session id. Version and channel go in the URL query, fixed when
 * the task is built. The body holds the feedback, sid, a seconds timestamp, the time zone and a
 * debug flag of 1, signed over those five entries.
 */
package com.rendalor.tv.netrequest;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FeedBackTask extends ProjProtocolJSONTask {

    private String mSid;

    private String mFeedBack;

    public FeedBackTask(ProjJSONNetTaskListener listener, String sid, String feedBack) {
        super(listener);
        // The query string is fixed here and not rebuilt later, and version and channels are not
        // part of the signed parameter map.
        mUrl = ConstServer.BASEURL + ConstServer.USERFEEDBACK + "?version=" + CommonUtil
                .getVersionName(mContext) + "&channels=" + ConstServer.CHANNELSVALUE;
        mSid = sid;
        mFeedBack = feedBack;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public HashMap<String, String> getRequestNameParams() {
        long timeDate = System.currentTimeMillis() / 1000;
        String timezone = CommonUtil.getTimeZoneText();

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("feedback", mFeedBack);
        params.put("sid", mSid);
        params.put("time", "" + timeDate);
        params.put("timezone", timezone);
        // The constant "1" is part of the signed entries, so changing or removing it changes the
        // signature input.
        params.put("debug", "1");
        String sign = CommonUtil.post4linkedHashMap2String(params, mContext);
        params.put("sign", sign);
        return params;
    }

}
