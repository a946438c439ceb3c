/*
 * Picks and caches the device backend for the process and exposes a few of its identifiers.
 * initContext must run before the first getInstance, which otherwise throws. The private
 * constructor stores the context and calls install. install classifies the device as a Xiaomi MIUI
 * ROM or a common Android device from the build brand and system properties. It creates the
 * matching DeviceApi.device if none exists, logs that device's identifiers, and keeps it in the
 * static mDevice that the getters read.
 */
package com.xiaomi.mitv.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mitv.deviceapi.CommonDevice;
import com.mitv.deviceapi.DeviceApi;
import com.mitv.deviceapi.IDevice;
import com.mitv.deviceapi.MiTVDevice;
import com.mitv.deviceapi.SystemProperty;
import com.rendalor.plugin.droidassist.LogTransform;

public class DeviceInfo {
    private static DeviceInfo instance;
    private static Context mContext;
    private static IDevice mDevice;

    public static void initContext(Context context) {
        // Keeps the application context, which outlives any single activity, in the static field
        // that getInstance checks.
        mContext = context.getApplicationContext();
    }
    public static DeviceInfo getInstance(){
        // Created lazily on the first call; every later call returns the same instance.
        if(instance == null){
            if(mContext == null){
                throw new RuntimeException("Context Uninitialized!");
            }
            instance = new com.xiaomi.mitv.utils.DeviceInfo(mContext);
        }
        return instance;
    }

    private DeviceInfo(Context context){
        // Writes the static field through this, so it holds the same context that initContext set.
        this.mContext = context;
        // install runs after the context is stored, because device creation is given that context.
        install();
    }

    /**
     * Detection runs once per process: it is skipped while mDevice is set, and an existing DeviceApi.device
     * is reused as is.
     */
    public void install() {
        if (mDevice == null) {
            Context context = mContext;
            boolean isXiaomi = false;
            boolean isMiuiRom = false;

            String brand = Build.BRAND;
            // The build brand is checked first, ignoring case; the ro.product.sw.provider property
            // is read only when the brand is not xiaomi.
            if (!TextUtils.isEmpty(brand) && "xiaomi".equalsIgnoreCase(brand)) {
                isXiaomi = true;
            } else {
                String provider = SystemProperty.get("ro.product.sw.provider");
                if (!TextUtils.isEmpty(provider) && "xiaomi".equalsIgnoreCase(provider)) {
                    isXiaomi = true;
                }
            }

            if (isXiaomi) {
                // An unset property is treated as a MIUI ROM as well
                String platformMiuiRom = "ro.platform.mitv.miuirom";
                String str = SystemProperty.get(platformMiuiRom);
                boolean romEmpty = TextUtils.isEmpty(str);
                if (romEmpty)
                    isMiuiRom = true;
                else {
                    if (str.equalsIgnoreCase("true"))
                        isMiuiRom = true;
                }
            }

            // MIUI ROMs get MiTVDevice. Non-Xiaomi devices, and Xiaomi ones whose property holds
            // anything but "true", get CommonDevice.
            boolean isCommon = !isMiuiRom;
            // Identifiers are fetched and logged only when this call creates the device.
            if (DeviceApi.device == null) {
                if (!isCommon) {
                    DeviceApi.device = new MiTVDevice(context);
                    LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------>  MiTV device");
                } else {
                    DeviceApi.device = new CommonDevice(context);
                    LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------>  common android device");
                }
                String deviceId = DeviceApi.device.getDeviceId();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getDeviceId:" + deviceId);
                String anonymousDeviceId = DeviceApi.device.getAnonymousDeviceId();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getAnonymousDeviceId:" + anonymousDeviceId);
                String deviceMac = DeviceApi.device.getDeviceMac();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getDeviceMac:" + deviceMac);
                String platform = DeviceApi.device.getPlatform();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getPlatform:" + platform);
                String romVersion = DeviceApi.device.getRomVersion();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getRomVersion:" + romVersion);
            }
            // Assigned on both paths, so mDevice also takes up a device that DeviceApi already
            // held.
            mDevice = DeviceApi.device;
        }
    }

    public String getPlatform() {
        // The getters delegate to mDevice, which install has set by the time getInstance returns.
        return mDevice.getPlatform();
    }

    public String getDeviceId() {
        return mDevice.getDeviceId();
    }

    public String getMac() {
        return mDevice.getDeviceMac();
    }

    public String getSdkVersion() {
        // Converts the integer API level to text; for example, 30 becomes "30".
        return "" + android.os.Build.VERSION.SDK_INT;
    }
}
