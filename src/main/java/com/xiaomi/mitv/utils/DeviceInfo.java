package com.xiaomi.mitv.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.a.a.a_2;
import com.a.a.b;
import com.a.a.c;
import com.a.a.d;
import com.a.a.e;
import com.rendalor.plugin.droidassist.LogTransform;

/**
 * Lazily created singleton. initContext must run before the first getInstance, or it throws.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private static Context mContext;
    private static b mDevice;

    public static void initContext(Context context) {
        // Keeps the application context so the static field outlives no Activity.
        mContext = context.getApplicationContext();
    }
    public static DeviceInfo getInstance(){
        if(instance == null){
            if(mContext == null){
                throw new RuntimeException("Context Uninitialized!");
            }
            instance = new com.xiaomi.mitv.utils.DeviceInfo(mContext);
        }
        return instance;
    }

    private DeviceInfo(Context context){
        // Assigns the static field; from getInstance this is the same context already stored.
        this.mContext = context;
        install();
    }

    /**
     * Detection runs once per process: it is skipped while mDevice is set, and an existing a_2.a
     * is reused as is.
     */
    public void install() {
        if (mDevice == null) {
            Context context = mContext;
            boolean isXiaomi = false;
            boolean isMiuiRom = false;

            String brand = Build.BRAND;
            // Case-insensitive brand match. Only when the brand isn't xiaomi is the
            // ro.product.sw.provider property checked.
            if (!TextUtils.isEmpty(brand) && "xiaomi".equalsIgnoreCase(brand)) {
                isXiaomi = true;
            } else {
                String provider = d.a("ro.product.sw.provider");
                if (!TextUtils.isEmpty(provider) && "xiaomi".equalsIgnoreCase(provider)) {
                    isXiaomi = true;
                }
            }

            if (isXiaomi) {
                // An unset property is treated as a MIUI ROM as well
                String platformMiuiRom = "ro.platform.mitv.miuirom";
                String str = d.a(platformMiuiRom);
                boolean romEmpty = TextUtils.isEmpty(str);
                if (romEmpty)
                    isMiuiRom = true;
                else {
                    if (str.equalsIgnoreCase("true"))
                        isMiuiRom = true;
                }
            }

            // MIUI ROMs get e. Non-Xiaomi devices, and Xiaomi ones whose property holds anything
            // but "true", get c.
            boolean isCommon = !isMiuiRom;
            if (a_2.a == null) {
                if (!isCommon) {
                    a_2.a = new e(context);
                    LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------>  MiTV device");
                } else {
                    a_2.a = new c(context);
                    LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------>  common android device");
                }
                // These values are read only for the log lines below.
                String deviceId = a_2.a.a();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getDeviceId:" + deviceId);
                String anonymousDeviceId = a_2.a.b();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getAnonymousDeviceId:" + anonymousDeviceId);
                String deviceMac = a_2.a.c();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getDeviceMac:" + deviceMac);
                String platform = a_2.a.d();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getPlatform:" + platform);
                String romVersion = a_2.a.e();
                LogTransform.d("com.mitv.deviceapi.DeviceApi.getDevice(android.content.Context,int)", "deviceApi", "------------> getRomVersion:" + romVersion);
            }
            mDevice = a_2.a;
        }
    }

    public String getPlatform() {
        String platform = mDevice.d();
        return platform;
    }

    public String getDeviceId() {
        String deviceId = mDevice.a();
        return deviceId;
    }

    public String getMac() {
        String mac = mDevice.c();
        return mac;
    }

    public String getSdkVersion() {
        // API level as a decimal string, e.g. 28 -> "28".
        String currentSdkVersion = "" + android.os.Build.VERSION.SDK_INT;
        return currentSdkVersion;
    }
}
