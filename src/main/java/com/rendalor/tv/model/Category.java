/*
 * Serializable category record whose list getter lazily creates and stores an empty list, so
 * callers may add to it.
 */
package com.rendalor.tv.model;

import androidx.room.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

    @Ignore
    private static final long serialVersionUID = -7982799571884653065L;

    public int source_type;
    public int tv_category_style;
    public boolean has_more;
    public List<Object> category_list;
    public String category_id;
    public String category_title;

    public String category_desc;
    public String category_banner;

    /**
     * These two flags are marked for Room to skip, so they are kept only in memory.
     */
    @Ignore
    public boolean header;

    @Ignore
    public boolean minePractice;

    public List<Object> getCategoryList() {
        if (category_list == null) {
            category_list = new ArrayList<>();
        }
        return category_list;
    }
}
