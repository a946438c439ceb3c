/*
 * Classifies the device's current network through the application's ConnectivityManager:
 * getNetStatus asks isConnected first, then isWifiConnected, and maps the answer to one of three
 * int codes.
 */
package com.rendalor.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rendalor.tv.RendaLorApplication;

public class ConnectivityUtils {
    public static final int NO_NET = 1;
    public static final int WIFI = 2;
    public static final int MOBILE_NET = 3;

    /**
     * Returns NO_NET when there is no active network and WIFI when the active network is Wi-Fi.
     * Any other connected type gives MOBILE_NET, so ethernet also lands there.
     */
    public static int getNetStatus() {
        int result;
        if (isConnected()) {
            if (isWifiConnected()) {
                result = WIFI;
            } else {
                result = MOBILE_NET;
            }
        } else {
            result = NO_NET;
        }
        return result;
    }

    /**
     * 是否有网络
     *
     * @return boolean
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) RendaLorApplication.sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected() {
        // Checked first, so a network that is neither connected nor connecting never reports
        // Wi-Fi.
        if (!isConnected()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) RendaLorApplication.sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
