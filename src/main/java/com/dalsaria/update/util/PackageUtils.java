/*
 * Static helpers that query and act on the Android package manager and device for the update flow:
 * installing a downloaded APK, checking the manifest for the file provider and required
 * permissions, and reading the app label, version name and code, channel meta-data, Wi-Fi MAC and
 * a local IP address. installApk reports its outcome to the Update singleton through installSucess
 * or installFail. On Android 8.0 and above it may first open the unknown-sources settings screen
 * through requestInstallPermission, which also records that step in shared preferences. Several
 * lookups catch their errors and return "", -1 or null, so callers such as StatisticsReporter get
 * defaults instead of exceptions.
 */
package com.dalsaria.update.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.plugin.droidassist.PrivacyApiTransform;
import com.dalsaria.update.Update;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import text.KeyPrefixFactory;

public class PackageUtils {

    /**
     * 安装 APK，Android 8.0 及以上没有安装未知来源应用的权限时先跳转到授权页
     */
    @SuppressLint("InlinedApi")
    public static void installApk(Context context, File targetApkFile) {

        // A null or missing file skips everything, including the outcome callbacks, so Update
        // hears neither success nor failure.
        if (targetApkFile != null && targetApkFile.exists()) {
            try {
                Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
                Uri dataUri = null;
                // NEW_TASK is needed because context may not be an Activity.
                installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android 7.0 a file URI handed to another app raises
                // FileUriExposedException, so the APK is shared through a FileProvider whose
                // authority is the package name plus a fixed suffix, with read permission granted
                // to the installer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataUri = FileProvider.getUriForFile(context, context
                            .getApplicationContext().getPackageName() + ".dbfileprovider",
                            targetApkFile);
                    installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // When the app may not yet request installs, the settings screen opens,
                        // but the install intent below is still started, so both screens can
                        // appear.
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            requestInstallPermission(context);
                            DbLogger.logErrorTagged("", targetApkFile.getPath());
                        }
                    }
                    DbLogger.logErrorTagged("", targetApkFile.getPath());
                } else {
                    dataUri = Uri.fromFile(targetApkFile);
                }

                installApkIntent.setDataAndType(dataUri,
                        "application/vnd.android.package-archive");
                // resolveActivity returns null when no installer handles the intent; success here
                // means only that the installer was launched, not that the install finished.
                if (installApkIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(installApkIntent);
                    Update.getInstance().installSucess();
                } else {
                    Update.getInstance().installFail();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Update.getInstance().installFail();
            }
            DbLogger.logError(KeyPrefixFactory.create("").append(targetApkFile.getPath()).toString());
        }
    }

    /**
     * 检查配置
     * 如果系统版本和 targetSdkVersion 均不低于 24，但没有配置 DBFileProvider，则记录错误
     */
    public static void checkProvider(Context context) {
        // Scans the providers declared by this package: permissionCorrect becomes true if any
        // provider's name contains DBFileProvider and its authority contains the matching text,
        // and allCorrect becomes false if any provider fails that test.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            ProviderInfo[] pis = pi.providers;
            // providers is null when the package declares none, and that case is only logged.
            if (pis == null) {
                LogTransform.e("com.dalsaria.update.util.h.b(android.content.Context)","dbUpdate", "");
            } else {
                boolean permissionCorrect = false;
                boolean allCorrect = true;
                for (ProviderInfo provider : pis) {
                    if (provider.name.contains("DBFileProvider")
                            && provider.authority.contains("dbfileprovider")) {
                        permissionCorrect = true;
                    } else {
                        allCorrect = false;
                    }
                }

                // This is true only for a non-empty list with no match; e.g. [Other] throws on API
                // 24+, [DBFileProvider, Other] logs, and an empty array also reaches the logging
                // branch.
                if (!permissionCorrect && !allCorrect) {

                    if (Build.VERSION.SDK_INT >= 24
                            && context.getApplicationInfo().targetSdkVersion >= 24) {
                        // The exception is thrown only to reach the catch below, which logs it
                        // under a separate tag, so it never propagates to the caller.
                        throw new UpdateCheckException("");
                    }
                } else {
                    LogTransform.e("com.dalsaria.update.util.h.b(android.content.Context)","dbUpdate", "");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogTransform.e("com.dalsaria.update.util.h.b(android.content.Context)","dbUpdate", e.toString());
        } catch (UpdateCheckException e) {
            LogTransform.e("com.dalsaria.update.util.h.b(android.content.Context)","update_provider", e.toString());
        }
    }

    //获得软件名称
    public static String getAppName(Context mContext) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // The label comes from the package manager and may be a string resource; it is cast to
        // String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
    //获得软件版本名称

    public static String getVersionName(Context mContext) {
        // Falls back to "" when the package lookup fails; versionName itself may be null when the
        // manifest declares none.
        String Name = "";
        try {
            PackageInfo info = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            Name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Name;
    }


    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // Returns the MAC read through the privacy wrapper, or "" when there is no connection info
        // or the result is empty.
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (null != wifiInfo) {
            String mac = PrivacyApiTransform.getMacAddress("com.dalsaria.update.util.h.e(android.content.Context)", wifiInfo);
            if (null != mac && mac.length() > 0) {
                return mac;
            }
        }
        return "";
    }

    public static String getUmengChannel(Context context) {
        // A package with no meta-data leaves metaData null, so getString throws
        // NullPointerException and the broad catch logs it and returns ""; a bundle without the
        // key returns null instead.
        String umeng_channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            umeng_channel = bundle.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            DbLogger.logError(e.getMessage());
        }
        return umeng_channel;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void requestInstallPermission(Context context) {

        // Opens the per-app unknown-sources settings screen, identified by a package: URI, in a
        // new task because context may not be an Activity.
        Intent in = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri
                .parse(KeyPrefixFactory.create("package:").append(context.getPackageName()).toString()));
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);

        // Stores 1 under after_apply_permission in the isSkip preferences; apply updates memory at
        // once and writes to disk asynchronously.
        SharedPreferences sp = context.getSharedPreferences("isSkip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("after_apply_permission", 1);
        editor.apply();
    }


    public static int getVersionCode(Context context, String packgeName) {
        // -1 marks any lookup failure, such as the named package not being installed.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(packgeName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getLocalIp() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress ip2 = inetAddresses.nextElement();
                    if (ip2 instanceof Inet6Address)
                        continue;
                    if (!"".equals(ip2.getHostAddress())) {
                        ip = ip2.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 检查必须的权限
     */
    public static void checkPermissions(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // If INTERNET, WRITE_EXTERNAL_STORAGE or ACCESS_WIFI_STATE is not granted, a Toast is
            // shown and the thrown UpdateCheckException is caught and logged, so the caller
            // carries on either way; Toast.makeText needs a thread with a Looper.
            boolean permissionNet = pm.checkPermission("android.permission.INTERNET",
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean permissionSto = pm.checkPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE", context
                            .getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean permissionWifi = pm.checkPermission(
                    "android.permission.ACCESS_WIFI_STATE", context
                            .getPackageName()) == PackageManager.PERMISSION_GRANTED;
            LogTransform.e("com.dalsaria.update.util.h.a(android.content.Context)","dbUpdate", "permissionNet:" + permissionNet + "  permissionSto:" + permissionSto + "  permissionWifi:" + permissionWifi);
            if (!permissionNet || !permissionWifi || !permissionSto) {
                Toast.makeText(context, "Missing necessary permissions！", Toast.LENGTH_LONG).show();
                throw new UpdateCheckException("Missing necessary permissions！");
            }
        } catch (UpdateCheckException e) {
            LogTransform.e("com.dalsaria.update.util.h.a(android.content.Context)","dbUpdate", e.toString());

        }
    }
}
