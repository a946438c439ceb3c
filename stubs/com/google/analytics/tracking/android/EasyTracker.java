// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// the per-activity screen tracking (a screen hit when an activity starts, written to the log).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker sInstance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(Activity activity) {
		Log.i("GAStandIn", "screen start: " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i("GAStandIn", "screen stop: " + activity.getClass().getName());
	}
}
