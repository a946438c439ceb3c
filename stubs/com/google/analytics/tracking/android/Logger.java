// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no registry serves:
// the log level setting of the library.
package com.google.analytics.tracking.android;

public interface Logger {

	enum LogLevel {
		VERBOSE, INFO, WARNING, ERROR
	}

	void setLogLevel(LogLevel level);
}
