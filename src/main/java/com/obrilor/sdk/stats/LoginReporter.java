/*
 * Writes each login and payment step as one info-level log line under the "LoginReporter" tag,
 * built from the account and the type, plus the code for a failed login.
 */
package com.obrilor.sdk.stats;

import android.content.Context;
import android.util.Log;

/**
 * Records login and payment steps in the log. type: 1 account, 2 device, 3 phone, 10 payment.
 */
public class LoginReporter {
    private static final String TAG = "LoginReporter";

    public static void reportLoginStart(Context context, String account, int type) {
        Log.i(TAG, "login start: " + account + " type " + type);
    }

    public static void reportLoginFailed(Context context, String account, int type, int code) {
        // For example, account "a", type 2 and code 5 log "login failed: a type 2 code 5".
        Log.i(TAG, "login failed: " + account + " type " + type + " code " + code);
    }

    public static void reportLoginSuccess(Context context, String account, int type) {
        Log.i(TAG, "login success: " + account + " type " + type);
    }

    public static void reportPaySuccess(Context context, String account, int type) {
        Log.i(TAG, "pay success: " + account + " type " + type);
    }

    public static void reportPayFailed(Context context, String account, int type) {
        Log.i(TAG, "pay failed: " + account + " type " + type);
    }
}
