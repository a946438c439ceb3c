// Stand-in for the Xiaomi TV device API (com.mitv.deviceapi, not served by any registry): a Xiaomi TV with the MIUI
// TV system. The TV's own identity service can't be had here, so it answers like CommonDevice.
package com.mitv.deviceapi;

import android.content.Context;

public class MiTVDevice extends CommonDevice {

    public MiTVDevice(Context context) {
        super(context);
    }
}
