/*
 * Synchronous counterpart of the protocol task. run() builds the request from overridable hooks
 * for the method, content, content type and headers, performs it on the calling thread, and
 * returns the response body stream. It returns null if the thread was interrupted or any exception
 * occurred.
 */
package com.fensario.net.ordinal;

import android.content.Context;

import com.fensario.net.NetLibInfo;
import com.fensario.net.http.Http;
import com.fensario.net.http.HttpResponseException;
import com.fensario.net.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ProjSyncProtocolTask extends ProjNetSyncTask {
    
    private Context mContext;
    
	public ProjSyncProtocolTask() {
	    mContext = NetLibInfo.getInstance().getApplicationContext();
		initBasicHeader();
	}
	
	public Context getContext(){
	    return mContext;
	}

	protected String mRequest;
	protected String mContentType;
	protected HashMap<String,String> mHeaders;
	/** network apn */
	public String mApn;

	private void initBasicHeader(){
	}
	
	/**
	 * Get network apn
	 * @return APN
	 */
	public String getApn() {
		return mApn;
	}
	
	public HashMap<String,String> getBasicHeader(){
		return mHeaders;
	};
	
	public String getRequestMethod() {
		return "GET";
	};

	public String getRequestContent() {
		return null;
	};

	public String getContentType() {
		return null;
	};

	/**
	 * The caller owns the returned stream and must close it. A null result is the only sign of
	 * failure, because exceptions are only printed.
	 */
	@Override public InputStream run() {
		InputStream iStream = null;
		mApn = getApn();
		String method = getRequestMethod();
		mRequest = getRequestContent();
		mContentType = getContentType();
		mHeaders = getBasicHeader();
		
		// Thread.interrupted() clears the flag as it tests it, and an interrupt returns null
		// before any connection is made.
		if (Thread.interrupted()) {
			Logger.e("thread interrupted", "before request");
			return iStream;
		}
		
		try {
			// Only string content from getRequestContent is sent here; there is no fallback to
			// name params as in the asynchronous task.
			HttpResponse response = Http.doRequest(mUrl, mRequest, method, mHeaders, mContentType,mContext);
			HttpEntity entity = response.getEntity();
			iStream = entity.getContent();
		} catch (HttpResponseException e) {
			 e.printStackTrace();
		} catch (IOException e) {
			 e.printStackTrace();
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return iStream;
	}
	
}
