/*
 * Reads the phone's device identifier from TelephonyManager; the platform requires the
 * READ_PHONE_STATE permission for this call.
 */
package com.rendalor.tv.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Device {
    public static final int DEVICE = 5;


    /**
     * @return 返回设备的唯一识别码
     */

    public static String getDeviceIds(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();

    }
}
