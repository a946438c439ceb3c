/*
 * Gathers device identifiers and network details: build brand and model, the app version name, and
 * a telephony device id and Wi-Fi MAC read through PrivacyApiTransform. It also reads the eth0 MAC
 * via a shell command and keeps the first output line of a ping. getDeviceFingerprint concatenates
 * four of these values and hashes them to hex with toHexDigest. pingResult is static state that
 * ping fills once and getPingResult reads back.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rendalor.plugin.droidassist.PrivacyApiTransform;
import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;
import com.dalsaria.edeviceid.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;

public class DeviceInfo {
    /**
     * Null until ping reads a non-empty line; once set, later pings never replace it.
     */
    private static String pingResult;

    /**
     * Returns an empty string instead of null when Build.BRAND is unset, so callers can
     * concatenate without a null check.
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if ((brand != null) && (brand.length() > 0)) {
            return brand;
        }
        return "";
    }

    /**
     * A missing part adds an empty string, so the hash still depends on the remaining parts. A
     * null WifiManager throws inside getWifiMac and lands in this catch, which returns an empty
     * string.
     */
    public static String getDeviceFingerprint(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(getDeviceId(context));
            sb.append(getModel());
            sb.append(getBrand());
            sb.append(getWifiMac(context));

            return toHexDigest(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hashes the string's default-charset bytes and renders each digest byte as two lowercase hex
     * digits. If the digest algorithm cannot be obtained, an empty string is returned.
     */
    public static String toHexDigest(String value) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] buf = md.digest(value.getBytes());
        StringBuffer digest = new StringBuffer();

        for (int i = 0; i < buf.length; i++) {
            String tempStr = Integer.toHexString(buf[i] & 0xFF);
            // toHexString drops leading zeros, so byte 0x0A becomes "a" and is padded to "0a".
            if (tempStr.length() == 1) {
                digest.append("0");
            }
            digest.append(tempStr);
        }

        return digest.toString();
    }

    public static String getModel() {
        String model = Build.MODEL;
        if ((model != null) && (model.length() > 0)) {
            return model;
        }
        return "";
    }

    /**
     * Any lookup failure is swallowed and treated like a missing version name.
     */
    public static String getAppVersion(Context context) {
        try {
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if ((appVersion != null) && (appVersion.length() > 0)) {
                return appVersion;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * ping 域名，记录第一行非空输出
     */
    public static void ping(String hostname) throws IOException {
        // Runs a single quiet ping probe and blocks while its output is read.
        Process process = Runtime.getRuntime().exec("/system/bin/ping -q -c1 " + hostname);

        BufferedReader successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

        String s;
        // Standard output is drained completely before standard error; only the first non-empty
        // line ever seen is kept.
        while ((s = successReader.readLine()) != null) {
            LogUtil.i("http", "ping successResult s " + s);
            if (TextUtils.isEmpty(pingResult) && !TextUtils.isEmpty(s)) {
                pingResult = s;
            }
        }
        while ((s = errorReader.readLine()) != null) {
            LogUtil.i("http", "ping errorResult s " + s);
        }
    }

    /**
     * 有线mac
     */
    public static String getEthernetMac() {
        String mac = "";
        InputStreamReader isr = null;
        LineNumberReader reader = null;
        try {
            // Reads the eth0 address file from sysfs; lines are trimmed and joined, so a one-line
            // file yields just the MAC.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
            isr = new InputStreamReader(process.getInputStream());
            // 打开输入流
            reader = new LineNumberReader(isr);
            String string;
            while ((string = reader.readLine()) != null) {
                mac += string.trim();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getDeviceId(Context context) {
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            String deviceId = PrivacyApiTransform.getDeviceId("", tm);
            if ((deviceId != null) && (deviceId.length() > 0)) {
                // Spaces are stripped; a null or empty id, or any exception, yields an empty
                // string.
                return deviceId.replace(" ", "");
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null if no ping has produced output yet.
     */
    public static String getPingResult() {
        PayLogUtils.d("pingHost----", pingResult);
        return pingResult;
    }

    public static String getWifiMac(Context context) {
        // "wifi" is Context.WIFI_SERVICE. This method has no try block, so a null manager throws
        // NullPointerException to the caller.
        WifiManager wifi = (WifiManager) context.getSystemService("wifi");

        WifiInfo wifiInfo = wifi.getConnectionInfo();
        if (wifiInfo != null) {
            String mac = PrivacyApiTransform.getMacAddress("", wifiInfo);
            if ((mac != null) && (mac.length() > 0)) {
                return mac;
            }

            return "";
        }

        return "";
    }
}
