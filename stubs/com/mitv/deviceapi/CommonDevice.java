// Stand-in for the Xiaomi TV device API (com.mitv.deviceapi, not served by any registry): a device that isn't a
// Xiaomi TV, described from android.os.Build and the system settings.
package com.mitv.deviceapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CommonDevice implements IDevice {
    protected final Context context;

    public CommonDevice(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Derived from the device id, so that it names the device without showing its id. */
    @Override
    public String getAnonymousDeviceId() {
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Apps can't read the hardware address on current Android versions. */
    @Override
    public String getDeviceMac() {
        return "";
    }

    @Override
    public String getPlatform() {
        return Build.MODEL;
    }

    @Override
    public String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }
}
