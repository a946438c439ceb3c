// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// turns an uncaught exception into the description that is reported.
package com.google.analytics.tracking.android;

public interface ExceptionParser {

	String getDescription(String threadName, Throwable throwable);
}
