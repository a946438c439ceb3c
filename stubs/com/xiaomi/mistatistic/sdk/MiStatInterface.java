// Stand-in for the Xiaomi statistics SDK (com.xiaomi.mistatistic.sdk.MiStatInterface), which no registry
// serves. No statistics service is reached: page starts and ends are only written to the log.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {

	private static final String TAG = "MiStatStandIn";

	public static void recordPageStart(Context context, String pageName) {
		Log.i(TAG, "page start " + (pageName != null ? pageName : context.getClass().getSimpleName()));
	}

	public static void recordPageEnd() {
		Log.i(TAG, "page end");
	}
}
