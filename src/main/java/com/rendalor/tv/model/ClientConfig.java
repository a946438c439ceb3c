/*
 * Reads the client configuration stored in KVDataStore under this class's fully qualified name and
 * exposes it through getters that never return null. A missing stored config, config list or
 * quick-video section each falls back to an empty object, so callers can chain
 * getConfig().getQuickVideo().available() without null checks.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import com.rendalor.tv.persistence.KVDataStore;
import com.google.gson.annotations.SerializedName;

public class ClientConfig {

    @SerializedName("config_list")
    public ConfigList configList;

    private ConfigList getConfigList() {
        if (configList == null) {
            configList = new ConfigList();
        }
        return configList;
    }

    public static ConfigList getConfig() {
        ClientConfig config = KVDataStore.getInstance().get(ClientConfig.class.getName(), ClientConfig.class);
        // When nothing is cached, a fresh ConfigList is returned and not stored.
        return config != null ? config.getConfigList() : new ConfigList();
    }

    public static class ConfigList {
        @SerializedName("quick_video")
        public QuickVideo quickVideo;

        public QuickVideo getQuickVideo() {
            if (quickVideo == null) {
                quickVideo = new QuickVideo();
            }
            return quickVideo;
        }
    }

    public static class QuickVideo {
        /**
         * TV视频地址
         */
        @SerializedName("tv_video_url")
        public String tvVideoUrl;

        /**
         * CDN监测
         */
        @SerializedName("cdn_detection_url")
        public String cdnDetectionUrl;

        /**
         * False for a null or empty URL; cdnDetectionUrl plays no part.
         */
        public boolean available() {
            return !TextUtils.isEmpty(tvVideoUrl);
        }
    }
}
