/*
 * Base for asynchronous HTTP requests run as tasks. run() optionally checks connectivity, collects
 * the method, content type, headers and request body from overridable hooks, calls Http.doRequest
 * and passes the response to onFinish, and onError notifies the registered listener. Subclasses
 * customise a request by overriding those hooks: getRequestMethod, getRequestContent,
 * getRequestNameParams, getContentType, getBasicHeader and isGzipTask. equals compares the
 * concrete class, the URL ignoring case and the request. hashCode combines the case-folded URL
 * with the request, so duplicate tasks can be found in hash-based collections.
 */
package com.fensario.net.ordinal;

import android.content.Context;

import com.fensario.net.NetLibInfo;
import com.fensario.net.NetWorkUtil;
import com.fensario.net.http.Http;
import com.fensario.net.http.HttpResponseException;
import com.fensario.net.utils.Debug;
import com.fensario.net.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ProjProtocolTask extends ProjNetTask {

	private static final long serialVersionUID = 1L;
	public static final String TASKNAME = "NetTask";
	
	public ProjProtocolTask(){
		init(null);
	}
	
	public ProjProtocolTask(ProjNetTaskListener taskListener){
		init(taskListener);
	}
	
	private void init(ProjNetTaskListener taskListener){
		mListener = taskListener;
		mContext = NetLibInfo.getInstance().getApplicationContext();
		initBasicHeader();
	}
	
	/**
	 * mContext is transient and can be null when the value set by init was not kept, so it is
	 * fetched again on demand.
	 */
	public Context getContext(){
		if(mContext == null){
			mContext = NetLibInfo.getInstance().getApplicationContext();
		}
		return mContext;
	}
	
	private static final String tag = "haleynet";
	protected transient ProjNetTaskListener mListener;
	protected transient Context mContext;
	/** request content, a String or a name-params map */
	protected Object mRequest = null;
	protected String mContentType;
	protected HashMap<String,String> mHeaders;
	
	/** network apn */
	public String mApn;
	/** Task ID */
	private long mTid;

	/**
	 * A lock holder
	 */
	public static final int[] lockObj = new int[0];
	
	
	public String getTaskName() {
		return TASKNAME;
	}

	/**
	 * Set task id
	 * @param aTaskId
	 */
	public void setTid(long aTaskId) {
		mTid = aTaskId;
	}

	/**
	 * Get network apn
	 * @return APN
	 */
	public String getApn() {
		return mApn;
	}
	
	/**
	 * get the task ID
	 * @return the taskid of the task
	 */
	public long getTid(){
		return mTid;
	}
	
	/** time to run the task */
	private long mRunTime;
	public long getRunTime(){
		return mRunTime;
	}
	

	/**
	 * Register Listener to get notify about network event
	 * @param listener a ProjNetTaskListener
	 */
	public void registerNetTaskListener(ProjNetTaskListener listener){
		mListener = listener;
	}
	
	/**
	 * get the registed task Listener
	 * @reutrn the registed task Listener
	 */
	public ProjNetTaskListener getRegisterNetTaskListener(){
		return mListener;
	}

	/**
	 * Unregister the Task listener
	 */
	public void unregisterNetTaskListener(){
		mListener = null;
	}
	
	private void initBasicHeader(){
	}
	
	protected void addHeader(String key,String value){
		mHeaders.put(key, value);
	}
	
	public HashMap<String,String> getBasicHeader(){
		return mHeaders;
	};
	
	public String getRequestMethod() {
		return "GET";
	};

	protected String getRequestContent() {
		return null;
	};
	
	/**
	 * Request content, falling back to the name params when there is no content.
	 * @return
	 */
	public Object getRequest(){
		// The string content wins. Only when getRequestContent returns null is the name-params map
		// used; for example, content null and params {a=1} makes the request that map. A non-null
		// result is cached, and equals and hashCode reuse it.
		if (mRequest == null){
			mRequest = getRequestContent();
		}
		Logger.d(tag, "getRequest  1 : " + mRequest);
		if (mRequest == null){
			HashMap<String,String> nameParams = getRequestNameParams();
			if(nameParams!=null){
				mRequest = nameParams;
			}
		}
		Logger.d(tag, "getRequest  2 : " + mRequest);
		return mRequest;
	}
	
	public boolean isGzipTask(){
		return false;
	}
	
	/**
	 * Used as request when there is no request content.
	 * @return GivenName-Params
	 */
	public HashMap<String,String> getRequestNameParams(){
		return null;
	}
	
	/**
	 * Whether it need add loginTicket before running.
	 * @return true if need to addLoginTicket before running.
	 */
	public boolean isNeedLogin() {
		return false;
	}

	public String getContentType() {
		return null;
	};
	
	/**
	 * whether to interrupt the task when no connect.<br>
	 * if connected, this method will be ignored.
	 */
	protected boolean interuptNoConn(){
		return false;
	}
	
	@Override public void run() {
		super.run();
		HttpResponse httpResponse = null;
		Logger.d(tag, "begin connect " + System.currentTimeMillis());

		try {
			try {
				
				// This check only runs when a subclass opts in. With no network, the listener gets
				// an error and no request is made.
				if(interuptNoConn()){
					boolean isNetWorkConnected = NetWorkUtil.isNetworkAvaiable(getContext());
					if(!isNetWorkConnected){
						Exception e = new Exception("net is unAvaiable!");
						onError(e);
						return ;
					}
				}

				mApn = getApn();
				String method = getRequestMethod();
				mContentType = getContentType();
				mHeaders = getBasicHeader();
				mRunTime = System.currentTimeMillis();

				// An interrupt before the request ends the task silently, with no listener
				// callback, and clears the flag.
				if (Thread.interrupted()) {
					Logger.e("thread interrupted", "before request");
					return;
				}
				
				// The body passed is the String or map chosen by getRequest.
				httpResponse = Http.doRequest(mUrl, getRequest(), isGzipTask(), method,
						mHeaders, mContentType, getContext());

				// onFinish runs inside the try, so exceptions thrown by it or by the listener it
				// calls reach onError.
				onFinish(httpResponse);
				
			} catch (HttpResponseException e) {
				if (Debug.isDebug) {
					e.printStackTrace();
				}
				onError(e);
			} catch (IOException e) {
				if (Debug.isDebug) {
					e.printStackTrace();
				}
				onError(e);
			} catch (Exception e) {
				if (Debug.isDebug) {
					e.printStackTrace();
				}
				onError(e);
			}finally{
				// The entity is consumed even after an error, or when the listener did not read
				// everything, so the response's resources are released.
				if(httpResponse != null && httpResponse.getEntity() != null){
					httpResponse.getEntity().consumeContent();
				}
			}
		} catch (Exception e) {
			if (Debug.isDebug) {
				e.printStackTrace();
			}
			onError(e);
		}
		Logger.d(tag, "end task " + System.currentTimeMillis());
	}
	
	protected void onError(Exception e) {
		Logger.d("Task", getClass().getSimpleName()+ " onError... : "
				+ getTaskKey());
		if (mListener != null) {
			mListener.onConnectionError(this, e);
		}
		if(Thread.interrupted()){
			Logger.e("thread interrupted", "on error");
		}
	}
	
	/**
	 * The listener gets the raw stream, which is closed as soon as the listener returns, so it has
	 * to read the data synchronously inside the callback.
	 */
	protected void onFinish(HttpResponse aResponse) throws Exception {
		Logger.d(tag, getClass().getSimpleName()+ " onFinish... : " + getTaskKey() + "   "+System.currentTimeMillis());
		if(Thread.interrupted()){
			Logger.d("thread interrupted", "on finish  " + System.currentTimeMillis());
		}else{
			InputStream is = null;
			final HttpEntity response;
			Logger.d(tag, "before getEntity " + System.currentTimeMillis());
			response = aResponse.getEntity();
			try {
				is = response.getContent();
				long contentLength = response.getContentLength();
				Logger.d(tag, "after getEntity " + System.currentTimeMillis());
				if (mListener != null) {
					mListener.onConnectionRecieveData(this, is, contentLength);
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * 判断是否为同一个Task
	 */
	@Override public boolean equals(Object o) {
		boolean result = false;
		if (this == o) {
			result = true;
		} else if (o instanceof ProjProtocolTask) {
			ProjProtocolTask task = (ProjProtocolTask) o;
			// Comparing class names keeps two different subclasses that share a URL from counting
			// as the same task.
			if (getClass().toString().equals(task.getClass().toString())
					&& mUrl.equalsIgnoreCase(task.getUrl())) {
				result = equalsRequestContent(this, task);
			}
		}
		return result;
	}
	
	/**
	 * 用在Set里判断是否相同
	 */
	@Override public int hashCode(){
		return (foldCase(getUrl()) + getRequest()).hashCode();
	}
	
	private static String foldCase(String s) {
		if (s == null) {
			return null;
		}
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Upper-casing then lower-casing each character mirrors the character check in
			// equalsIgnoreCase, so URLs that compare equal ignoring case fold to the same string.
			chars[i] = Character.toLowerCase(Character.toUpperCase(chars[i]));
		}
		return new String(chars);
	}
	
	/**
	 * Two null requests are equal, one null request is not equal to a non-null one, and otherwise
	 * the request's own equals decides. Calling getRequest may fill the cached request on both
	 * tasks.
	 */
	private boolean equalsRequestContent(ProjProtocolTask aTask, ProjProtocolTask bTask ) {
		if (aTask.getRequest() != null && bTask.getRequest() != null) {
			return aTask.getRequest().equals( bTask.getRequest());
		}
		if (aTask.getRequest() == null && bTask.getRequest() == null) {
			return true;
		}
		return false;
	}
	
}
