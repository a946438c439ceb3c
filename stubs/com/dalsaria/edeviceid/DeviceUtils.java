// Stand-in for the edeviceid library (com.dalsaria.edeviceid, not served by any registry): device identity from the hardware description.
package com.dalsaria.edeviceid;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {

    /**
     * An id derived from the board, brand, device, hardware and model names, so it stays the same across installs
     * on one kind of device.
     */
    public static String getDeviceIdByHardware(Context context) {
        String hardware = Build.BOARD + "/" + Build.BRAND + "/" + Build.DEVICE + "/" + Build.HARDWARE + "/" + Build.MODEL;
        return UUID.nameUUIDFromBytes(hardware.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
