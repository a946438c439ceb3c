package com.fensario.net.ordinal;

import java.io.InputStream;

/**
 * A request run on the caller's thread: run() gives the response body to the caller.
 */
public abstract class ProjNetSyncTask {

	/** 请求地址 */
	protected String mUrl = "";

	public abstract InputStream run();
}
