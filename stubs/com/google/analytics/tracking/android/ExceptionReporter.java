// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// an uncaught exception handler that reports the crash to a tracker (here: the log) and then hands
// the exception on to the handler it wraps.
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker mTracker;
	private final Thread.UncaughtExceptionHandler mOriginalHandler;
	private ExceptionParser mExceptionParser;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler originalHandler, Context context) {
		mTracker = tracker;
		mOriginalHandler = originalHandler;
	}

	public void setExceptionParser(ExceptionParser parser) {
		mExceptionParser = parser;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		String threadName = thread == null ? null : thread.getName();
		String description = mExceptionParser != null ? mExceptionParser.getDescription(threadName, throwable)
				: String.valueOf(throwable);
		if (mTracker != null) {
			mTracker.send("exception", description);
		}
		if (mOriginalHandler != null) {
			mOriginalHandler.uncaughtException(thread, throwable);
		}
	}
}
