// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which no registry serves.
// No analytics service is reached: events, pages and errors are only written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

	private static final String TAG = "TCAgentStandIn";

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}

	public static void onError(Context context, Throwable throwable) {
		Log.i(TAG, "error " + throwable);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(Context context, String pageName) {
		Log.i(TAG, "page start " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.i(TAG, "page end " + pageName);
	}
}
