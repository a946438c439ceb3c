package com.rendalor.plugin.droidassist;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

/**
 * Target of the build-time rewrite of calls that read device identifiers: each call names the
 * method it came from and is passed on to the platform API.
 */
public final class PrivacyApiTransform {

    private PrivacyApiTransform() {
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(String method, WifiInfo wifiInfo) {
        return wifiInfo.getMacAddress();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(String method, TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }
}
