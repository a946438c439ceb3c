/*
 * Serializable payment order with amount, signing fields, notify URL, pay-channel strings and
 * renewal and login flags. The product is reached only through a getter that creates it on demand.
 */
package com.rendalor.tv.model;

import com.rendalor.tv.persistence.RendalorClient;

import java.io.Serializable;

public class Payment implements Serializable {

    public float paydata;

    public int product_count;

    private Product product_info;

    public String order_id;

    public String sign_type;

    public String sign;

    public String notify_url;

    public String product_name;

    public int status;

    /**
     * This is evaluated each time a Payment is constructed, so it reflects the environment at
     * creation, not at use.
     */
    public boolean isTest = RendalorClient.isTestEnv();

    public String query;

    public String alipay;

    public String wx;

    public String wxAndAlipay;

    public String shortKey;

    public String appKey;

    public int isRenew = 0;

    public int isLogin = 0;
    public boolean intervalPayStatus;
    public long intervalRangeCount;

    /**
     * Creates and keeps an empty Product when none is set, so callers can write into the returned
     * object.
     */
    public Product getProduct_info() {
        if (product_info == null) {
            product_info = new Product();
        }
        return product_info;
    }
}
