// Stand-in for the Xiaomi TV device API (com.mitv.deviceapi, not served by any registry): holds the device once detected.
package com.mitv.deviceapi;

public final class DeviceApi {
    /** The device detected for this process; null until the first detection. */
    public static IDevice device;

    private DeviceApi() {
    }
}
