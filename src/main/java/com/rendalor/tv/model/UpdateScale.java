/*
 * Record for an app upgrade or gray release: server id, download URL, latest version, release
 * flags, prompt text, channel, local APK file and a shown flag. isAvailable decides whether an
 * upgrade applies by checking the URL and version and then comparing that version with a fixed
 * base. createFileName derives the APK name from the same version.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.io.File;

/**
 * 应用升级和应用灰度实体
 */
public class UpdateScale {
    /**
     * 服务器Id
     */
    public String id;
    /**
     * APP下载地址
     */
    public String download_url;

    @VisibleForTesting
    /**
     * APP最新版本
     */
    public String android_latest_version;
    /**
     * APP是否灰度上线
     */
    public boolean is_gray_scale;
    /**
     * APP是否可以安装
     */
    public boolean can_install;
    /**
     * APP是否强制升级
     */
    public boolean android_force_upgrade;
    /**
     * 升级或灰度提示
     */
    public String content;
    /**
     * 应用渠道
     */
    public String channel;
    /**
     * 本地APK文件
     */
    public File apkFile;

    /**
     * 下载是否成功
     */
    public boolean isShow;

    /**
     * Returns false for a null or empty URL or version, before any comparison.
     */
    public boolean isAvailable() {
        if (TextUtils.isEmpty(download_url)) {
            return false;
        }
        if (TextUtils.isEmpty(getVersion())) {
            return false;
        }
        // Dot-separated parts are compared numerically. "5.7.0", "5.6.9" and "5.10.0" count as
        // newer, while "5.6.8" itself does not.
        return compareVersions("5.6.8", getVersion()) < 0;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            // Eighteen digits always fit in a long, so parseLong cannot overflow here.
            int c = (x.matches("\\d{1,18}") && y.matches("\\d{1,18}"))
                    ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "UpdateScale{" +
                "id='" + id + '\'' +
                ", download_url='" + download_url + '\'' +
                ", android_latest_version='" + android_latest_version + '\'' +
                ", is_gray_scale=" + is_gray_scale +
                ", can_install=" + can_install +
                ", android_force_upgrade=" + android_force_upgrade +
                ", content='" + content + '\'' +
                ", channel='" + channel + '\'' +
                ", apkFile=" + apkFile +
                ", isShow=" + isShow +
                '}';
    }

    /**
     * Appends .apk to the version, so "5.7.0" gives "5.7.0.apk".
     */
    public String createFileName() {
        return getVersion() + ".apk";
    }

    /**
     * getVersion and setVersion read and write android_latest_version.
     */
    public String getVersion() {
        return android_latest_version;
    }

    public void setVersion(String version) {
        this.android_latest_version = version;
    }
}
