// Stand-in for the Xiaomi TV device API (com.mitv.deviceapi, not served by any registry): what a device tells about itself.
package com.mitv.deviceapi;

public interface IDevice {

    String getDeviceId();

    String getAnonymousDeviceId();

    String getDeviceMac();

    String getPlatform();

    String getRomVersion();
}
