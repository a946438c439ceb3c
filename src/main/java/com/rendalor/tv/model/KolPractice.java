/*
 * Holds two Gson-read category lists and tags each category with a source type before use. The
 * getters turn a null list into an empty one, so loops never see null.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class KolPractice {

    /**
     * Page categories get this marker value, and KOL categories get 2.
     */
    public static final int KOL_PAGE_CATEGORY = -999;
    @SerializedName("page_category_list")
    public List<Category> pageCategoryList;

    @SerializedName("kol_category_list")
    public List<Category> kolCategoryList;

    /**
     * An absent list yields an empty list, so nothing in it is tagged.
     */
    public void setSourceType() {
        for (Category category : getPageCategoryList()) {
            category.source_type = KOL_PAGE_CATEGORY;
        }
        for (Category category : getKolCategoryList()) {
            category.source_type = 2;
        }

    }
    /**
     * A null list yields a new empty list that is not stored, so items added to it are lost.
     */
    public List<Category> getKolCategoryList() {
        return kolCategoryList == null ? new ArrayList<>() : kolCategoryList;
    }

    public List<Category> getPageCategoryList() {
        return pageCategoryList == null ? new ArrayList<>() : pageCategoryList;
    }
}
