/*
 * Gates every log call behind one static flag that starts false, so nothing is emitted until
 * setEnabled(true) is called. Each method forwards the message, with a fixed call-site label, to
 * the error or debug level of the log wrapper, using either the shared dbUpdate tag or the tag the
 * caller passes.
 */
package com.dalsaria.update.util;

import com.rendalor.plugin.droidassist.LogTransform;

public class DbLogger {
    private static boolean enableLog = false;

    public static void setEnabled(boolean state) {
        enableLog = state;
    }

    public static void logError(String value) {
        if (enableLog) {
            LogTransform.e("com.dalsaria.update.util.f.b(java.lang.String)", "dbUpdate", value);
        }
    }


    public static void logDebug(String value) {
        if (enableLog) {
            LogTransform.d("com.dalsaria.update.util.f.a(java.lang.String)", "dbUpdate", value);
        }
    }

    public static void logErrorTagged(String tag, String value) {
        if (enableLog) {
            LogTransform.e("com.dalsaria.update.util.f.b(java.lang.String,java.lang.String)", tag, value);
        }
    }

    public static void logDebugTagged(String tag, String value) {
        if (enableLog) {
            LogTransform.d("com.dalsaria.update.util.f.a(java.lang.String,java.lang.String)", tag, value);
        }
    }
}
