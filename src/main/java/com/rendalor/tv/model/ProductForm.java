/*
 * Serializable product page response: a SKU list, a notice banner, an upgrade product, an update
 * flag and the index of the KOL card within the SKU list.
 */
package com.rendalor.tv.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductForm implements Serializable {

    private static final long serialVersionUID = 9045662687113405316L;

    public List<Product> sku_list;

    public BannerForm.Banner notice_tips;

    public Product upgrade_config;

    public boolean update;

    /**
     * 指向sku_list中kol卡片
     */
    public int kolPosition;

    /**
     * Notice tips and the SKU list fall back to new objects that are not stored, so edits to them
     * are lost.
     */
    public BannerForm.Banner getNoticeTips() {
        return notice_tips == null ? new BannerForm.Banner() : notice_tips;
    }

    public List<Product> getSkuList() {
        return sku_list == null ? new ArrayList<>() : sku_list;
    }

    /**
     * Unlike the other getters, this one stores the empty Product it creates, so later calls
     * return the same instance.
     */
    public Product getUpgradeConfig() {
        if (upgrade_config == null) {
            upgrade_config = new Product();
        }
        return upgrade_config;
    }
}
