/*
 * Every line goes to Logcat under the one tag DalsaRiaPay; the two-argument d moves the caller's
 * tag into the message text, as "tag: msg".
 */
package com.dalsaria.dangbeipaysdknew.http;

import android.util.Log;

/**
 * Log lines of the pay SDK.
 */
public class PayLogUtils {
    private static final String TAG = "DalsaRiaPay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
