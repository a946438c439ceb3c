// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// a tracker for one property id. No analytics service is reached: each hit is only written to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	/** Writes the hit to the log instead of sending it. */
	void send(String kind, String text) {
		Log.i("GAStandIn", mTrackingId + " " + kind + ": " + text);
	}
}
