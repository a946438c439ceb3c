/*
 * Filter groups and their selectable tags, with getters that return fresh empty lists instead of
 * null. Each Filter owns a tag list; isSingle and selected are plain flags with no logic here.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterForm {

    public List<Filter> list;

    public List<Filter> getList() {
        // The fallback list is not stored, so adding to it does not change the form.
        return list != null ? list : new ArrayList<>();
    }

    public static class Filter implements Serializable {
        private static final long serialVersionUID = 5514598380090731265L;

        public String id;
        public String name;
        public boolean isSingle;

        public List<Tag> list;

        public List<Tag> getList() {
            return list != null ? list : new ArrayList<>();
        }
    }

    public static class Tag implements Serializable {
        private static final long serialVersionUID = 5721755946454875362L;

        public String id;
        public String name;
        public boolean selected;
        public int pageType;

        public Tag() {
        }

        /**
         * Tags built here have a null id, and selected defaults to false.
         */
        public Tag(String name, int pageType) {
            this.name = name;
            this.pageType = pageType;
        }

        public Tag(String name, boolean selected, int pageType) {
            this.name = name;
            this.selected = selected;
            this.pageType = pageType;
        }

        /**
         * Null-safe comparison against the literal name 全部; a null name returns false.
         */
        public boolean isAll() {
            return TextUtils.equals("全部", name);
        }
    }
}
