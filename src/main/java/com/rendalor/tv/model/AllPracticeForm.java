/*
 * Wraps the banners and selected categories of the all-practice screen. Null lists are never
 * returned; each getter hands back a fresh empty list instead. The remote flag tells how the form
 * was made: the no-argument constructor leaves it true, and the two-list constructor sets it
 * false.
 */
package com.rendalor.tv.model;

import java.util.ArrayList;
import java.util.List;

public class AllPracticeForm {
    private List<BannerForm.Banner> banner_list;
    private List<Category> selected_category_list;
    public boolean remote = true;

    public AllPracticeForm() {
    }

    public AllPracticeForm(List<BannerForm.Banner> banner_list, List<Category> selected_category_list) {
        this.banner_list = banner_list;
        this.selected_category_list = selected_category_list;
        remote = false;
    }

    public List<BannerForm.Banner> getBanner_list() {
        if (banner_list == null) return new ArrayList<>();
        return banner_list;
    }

    public List<Category> getSelected_category_list() {
        if (selected_category_list == null) return new ArrayList<>();
        return selected_category_list;
    }

    /**
     * Stamps the given type on every banner and returns the same list. If there are no banners, it
     * returns a new empty list, so nothing is stored on the form.
     */
    public List<BannerForm.Banner> processBanner(String type) {
        for (BannerForm.Banner banner:getBanner_list()) {
            banner.localType = type;
        }
        return getBanner_list();
    }
}
