/*
 * Points a base JSON task at a caller-given URL, unchanged, leaving the request method and
 * parameters to the base class.
 */
package com.rendalor.tv.netrequest;

import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolJSONTask;

public class GetM3u8DetailTask extends ProjProtocolJSONTask {

    public GetM3u8DetailTask(ProjJSONNetTaskListener listener, String fileUrl) {
        super(listener);
        mUrl = fileUrl;
    }


}
