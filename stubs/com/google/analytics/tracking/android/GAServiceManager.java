// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// the dispatcher of queued hits; with no service there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static final GAServiceManager sInstance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return sInstance;
	}
}
