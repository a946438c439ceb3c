/*
 * Variant of the protocol task that reads the whole response body into a String and hands it to a
 * JSON-specific listener, instead of passing the raw stream along. Its mListener field hides the
 * superclass field of the same name, so both overridden callbacks here report only to the listener
 * given through this class's constructor or registerNetTaskListener.
 */
package com.fensario.net.ordinal;

import com.fensario.net.http.Http;
import com.fensario.net.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ProjProtocolJSONTask extends ProjProtocolTask {

    public ProjProtocolJSONTask(){}
    
    public ProjProtocolJSONTask(ProjJSONNetTaskListener taskListener){
        super();
        mListener = taskListener;
    }
    
    public void registerNetTaskListener(ProjJSONNetTaskListener taskListener){
        mListener = taskListener;
    }

    private static final String tag = "haleynet";
    protected transient ProjJSONNetTaskListener mListener;
    private int mRefreshLoginTicketTimes = 0;
    
    @Override protected void onFinish(HttpResponse aResponse) throws Exception {
        Logger.d(tag, getClass().getSimpleName()+ " onFinish... : " + getTaskKey() + "   "+System.currentTimeMillis());
        // Thread.interrupted() clears the flag as it tests it. An interrupted task skips reading
        // the body and makes no listener callback.
        if(Thread.interrupted()){
            Logger.e("thread interrupted", "on finish   " + System.currentTimeMillis());
        }else{
            InputStream is = null;
            final HttpEntity response;
            Logger.d(tag, "before getEntity " + System.currentTimeMillis());
            response = aResponse.getEntity();
            try {
                is = response.getContent();
                // HttpEntity reports a negative length when it is unknown, so listeners cannot
                // rely on it to size buffers.
                long contentLength = response.getContentLength();
                String jsonStr  = Http.getString(is);
                Logger.d(tag, "after getEntity " + System.currentTimeMillis());
                if (mListener != null) {
                    mListener.onConnectionRecieveData(this,jsonStr,contentLength);
                }
            }catch (Exception e){
                Logger.d(tag,e + " " + System.currentTimeMillis());
                e.printStackTrace();
                onError(e);
            }finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


    
    @Override protected void onError(Exception e) {
        if (mListener != null) {
            mListener.onConnectionError(this, e);
        }
        if(Thread.interrupted()){
            Logger.e("thread interrupted", "on error");
        }
    }
}
