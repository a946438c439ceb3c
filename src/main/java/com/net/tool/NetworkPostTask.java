/*
 * gbkDo sends the form POST on the task thread and keeps the reply for gbkPostUI. asyncCommend
 * shuts down the connection manager of the client that gbkDo created, closing a request that is
 * still running.
 */
package com.net.tool;

import android.content.Context;
import android.util.Log;

import com.tools.RendaLorTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * A form POST to the community server (its root from ServerRootURLConfigure plus url), run through
 * BgkTaskMange. The form holds "lang" and then the given arguments. mResult is the UTF-8 body of a 200
 * reply and null otherwise; subclasses read it in gbkPostUI.
 */
public abstract class NetworkPostTask implements PostTask {
	protected Context mContext;
	protected String mURL;
	protected HashMap<String, String> mPostArgs;
	protected String mResult;
	/**
	 * gbkDo sets this and asyncCommend reads it from the command thread; until gbkDo first runs it
	 * is null, so a stop before then does nothing.
	 */
	HttpClient mClient;

	public NetworkPostTask(Context context, String url,
			HashMap<String, String> postArgs) {
		mContext = context;
		mURL = url;
		mPostArgs = postArgs;
	}

	@Override
	public void asyncCommend() {
		if (mClient != null) {
			mClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void gbkPrevUI() {
	}

	@Override
	public void gbkDo() {
		// Cleared first, so a failed or non-200 call leaves null instead of an earlier run's
		// result.
		mResult = null;
		try {
			String url = ServerRootURLConfigure.getServerRootURLConfigure(mContext)
					.getCommunityRootURl() + mURL;
			HttpPost httpRequest = new HttpPost(url);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			// "lang" goes in before the caller's arguments, so a caller key named "lang" is sent
			// as a second pair after it.
			list.add(new BasicNameValuePair("lang", RendaLorTools.getServerLangKey()));
			if (mPostArgs != null) {
				for (Map.Entry<String, String> entry : mPostArgs.entrySet()) {
					list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
			mClient = new DefaultHttpClient();
			HttpResponse httpResponse = mClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				mResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
			Log.d("NetworkPostTask", url + " = " + mResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shut down on every path, also after a success, because each run makes a new client.
			if (mClient != null) {
				mClient.getConnectionManager().shutdown();
			}
		}
	}
}
