package com.fensario.net;

import android.content.Context;

/**
 * Holds the application context for the network library; the application sets it once at start
 * with {@link #init(Context)}.
 */
public class NetLibInfo {

	private static final NetLibInfo sInstance = new NetLibInfo();
	private Context mApplicationContext;

	public static NetLibInfo getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		mApplicationContext = context.getApplicationContext();
	}

	public Context getApplicationContext() {
		return mApplicationContext;
	}
}
