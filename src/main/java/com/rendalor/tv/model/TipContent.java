/*
 * Gson model of tip texts for non-VIP users and for VIP users who continue or upgrade, nested
 * under tip_content.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

public class TipContent {

    @SerializedName("tip_content")
    public Content tipContent;

    /**
     * A missing tip_content yields a fresh empty Content that is not stored and whose texts are
     * null.
     */
    public Content getTipContent() {
        return tipContent == null ? new Content() : tipContent;
    }

    public static class Content {
        @SerializedName("tv_non_vip")
        public String tvNonVip;

        @SerializedName("tv_vip_continue")
        public String tvVipContinue;

        @SerializedName("tv_vip_upgrade")
        public String tvVipUpgrade;


    }
}
