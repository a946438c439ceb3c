/*
 * Serializable product or SKU description read with Gson. It carries prices, expiry, order type,
 * TV day counts, a KOL flag, display extras and a list of linked SKUs, and its device fields are
 * filled when the object is constructed.
 */
package com.rendalor.tv.model;

import android.os.Build;

import androidx.room.Ignore;

import com.rendalor.tv.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    @Ignore
    private static final long serialVersionUID = -7625382168991623536L;

    public String id;

    public String original_price;

    public String price;

    public int partner;

    public String product_id;

    /**
     * Gson fills this from either the name key or the product_name key.
     */
    @SerializedName(alternate = "product_name", value = "name")
    public String name;

    public int expire_days;

    public String expire_date;

    /**
     * This field and mac are set from the running device when the object is constructed.
     */
    public String sdkVersion = String.valueOf(Build.VERSION.SDK);

    public String platform;

    public String mac = CommonUtil.getMac();

    public String appId;

    public int payment_order_type;
    public int tv_up_days;
    public int tv_expire_days;
    public boolean is_kol_card;
    public int isRenew = 0;
    public int isLogin = 0;

    public Extra extra;

    public List<Sku> sku_list;

    /**
     * Returns a fresh empty Extra when none is set, without storing it, so its four texts read as
     * null and writes to it are lost.
     */
    public Extra getExtra() {
        return extra == null ? new Extra() : extra;
    }

    public static class Extra implements Serializable {
        @Ignore
        private static final long serialVersionUID = -688592405858424439L;
        public String sku_bg_color;
        public String sku_label_color;
        public String countdown_text;
        public String price_discount_text;
    }

    /**
     * One linked SKU entry. Here payment_order_type is a string, while Product holds it as an int.
     */
    public static class Sku implements Serializable {
        @Ignore
        private static final long serialVersionUID = 1750973879097048015L;
        public String product_id;
        public int is_main;
        public String payment_order_type;
    }
}
