package com.rendalor.plugin.droidassist;

import android.util.Log;

/**
 * Target of the build-time rewrite of android.util.Log calls: each call names the method it came
 * from, then the usual tag and message. The message goes to Log under the same tag.
 */
public final class LogTransform {

    private LogTransform() {
    }

    public static int d(String method, String tag, String msg) {
        return Log.d(tag, String.valueOf(msg));
    }

    public static int i(String method, String tag, String msg) {
        return Log.i(tag, String.valueOf(msg));
    }

    public static int w(String method, String tag, String msg) {
        return Log.w(tag, String.valueOf(msg));
    }

    public static int e(String method, String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
