// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// one tracker per property id and the library's log level.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;
	private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
	private final Logger mLogger = new Logger() {
		private LogLevel mLevel = LogLevel.WARNING;

		@Override
		public void setLogLevel(LogLevel level) {
			mLevel = level;
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = mTrackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			mTrackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public Logger getLogger() {
		return mLogger;
	}
}
