package com.fensario.net.utils;

import android.util.Log;

/**
 * Log helper of the network library. Debug lines are written only while {@link Debug#isDebug} is
 * on; errors always.
 */
public class Logger {

	public static void d(String tag, String msg) {
		if (Debug.isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** A debug line with the stack of the caller, to see where a setting was changed from. */
	public static void stackTrace(String tag, String msg) {
		if (Debug.isDebug) {
			Log.d(tag, String.valueOf(msg), new Throwable(msg));
		}
	}
}
