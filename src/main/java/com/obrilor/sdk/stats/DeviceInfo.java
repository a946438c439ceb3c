package com.obrilor.sdk.stats;

import android.content.Context;
import android.provider.Settings;

/**
 * The id this device logs in and reports under.
 */
public class DeviceInfo {
    private static String sDeviceId = "";

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sDeviceId = id == null ? "" : id;
    }

    /** "" until init has run. */
    public static String getDeviceId() {
        return sDeviceId;
    }
}
