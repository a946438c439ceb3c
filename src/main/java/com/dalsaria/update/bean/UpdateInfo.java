/*
 * Holds one update answer as plain fields set one by one through setters. Every value is text
 * except contentLength, and the market download details sit in the nested DangbeimarketBean. Only
 * updateType, isUpdate and synchro have getters, so those three are the values callers read back.
 */
package com.dalsaria.update.bean;

/**
 * What the update server says about the newest version of an app.
 */
public class UpdateInfo {
    private String appkey;
    private String code;
    private String channel;
    private String update;
    /**
     * dbscDownurl, appid, reurl, reurl2 and contentLength also exist in DangbeimarketBean; the two
     * copies are separate fields, and setting one leaves the other as it was.
     */
    private String dbscDownurl;
    private String detailUrl;
    private String appName;
    private String newVersion;
    private String apkUrl;
    private String size;
    private String updateLog;
    private String updateMdl;
    private String updateType;
    /**
     * Kept as a string, so callers compare text instead of testing a boolean.
     */
    private String isUpdate;
    private String updateTime;
    private String appid;
    private String reurl;
    private String reurl2;
    private String synchro;
    private String appico;
    /**
     * The only numeric field; it stays 0 until setContentLength is called.
     */
    private int contentLength;
    /**
     * Stays null until setDangbeimarket is called.
     */
    private DangbeimarketBean dangbeimarket;

    /**
     * Each getter returns the value exactly as it was set, or null if its setter was never called.
     */
    public String getUpdateType() {
        return updateType;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getSynchro() {
        return synchro;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setDbscDownurl(String dbscDownurl) {
        this.dbscDownurl = dbscDownurl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUpdateMdl(String updateMdl) {
        this.updateMdl = updateMdl;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public void setSynchro(String synchro) {
        this.synchro = synchro;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * Stores the reference itself, so a later change to that bean shows through this object.
     */
    public void setDangbeimarket(DangbeimarketBean dangbeimarket) {
        this.dangbeimarket = dangbeimarket;
    }

    /**
     * Where to get the app through the app market instead.
     */
    public static class DangbeimarketBean {
        /**
         * This bean keeps its own copies of dbscDownurl, appid, reurl, reurl2 and contentLength,
         * plus extra and dbpackage, which only this bean has.
         */
        private String dbscDownurl;
        private String appid;
        private String reurl;
        private String reurl2;
        /**
         * Stays 0 until setContentLength is called on this bean.
         */
        private int contentLength;
        private String extra;
        private String dbpackage;

        public void setDbscDownurl(String dbscDownurl) {
            this.dbscDownurl = dbscDownurl;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setReurl(String reurl) {
            this.reurl = reurl;
        }

        public void setReurl2(String reurl2) {
            this.reurl2 = reurl2;
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setDbpackage(String dbpackage) {
            this.dbpackage = dbpackage;
        }
    }
}
