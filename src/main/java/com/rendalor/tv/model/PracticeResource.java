/*
 * Holds a Gson-read listing result with plan, session and KOL lists, plus list_info entries that
 * name and order those lists. getCategoryList walks list_info and cuts each named list into rows
 * of at most four items wrapped in Category objects, titled only on their first row. getListInfo
 * turns the same entries into a single-choice filter with an all tab. Both read listInfo, and
 * getListInfo sorts it in place by sort, so calling it first changes the order of the rows
 * getCategoryList emits.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PracticeResource {
    public static final int TAB_ALL = 0;

    @SerializedName("session_list")
    public List<SessionDetail> sessionList;
    @SerializedName("program_list")
    public List<ProgramDetail> programList;
    @SerializedName("kol_list")
    public List<ProgramDetail> kolList;
    @SerializedName("list_info")
    public List<ListInfo> listInfo;

    @SerializedName("search_type")
    public int searchType;
    @SerializedName("page_num")
    public int pageNum;

    private static final String SESSION_LIST = "session_list";
    private static final String  PROGRAM_LIST = "program_list";
    private static final String KOL_LIST = "kol_list";
    private static final int TAB_PLAN = 1;
    private static final int TAB_SESSION = 2;
    private static final int TAB_KOL = 3;

    /**
     * Splits list into chunks of four and appends each non-empty chunk to categories. Ten items
     * give three categories with ids "0", "4" and "8", holding 4, 4 and 2 items, and only the
     * first carries categoryName. Ids restart at "0" on every call, so they are unique only within
     * one list.
     */
    private void parseCategoryList(List<Category> categories, List<Object> list, String categoryName) {
        int totalCount = list.size();
        int fromIndex = 0;
        // A do-while runs at least once. For an empty list, that pass builds an empty subList,
        // which is skipped; fromIndex stays 0 and the loop ends.
        do {
            // Copying the subList view detaches the chunk from list, so later changes to one do
            // not affect the other.
            List<Object> subList = new ArrayList<>(list.subList(fromIndex,
                    Math.min(fromIndex + 4, totalCount)));
            Category category = new Category();
            if (!TextUtils.isEmpty(categoryName)) {
                category.category_title = categoryName;
                // Clearing the local name keeps the title on the first row only.
                categoryName = null;
            }
            category.category_id = String.valueOf(fromIndex);
            category.category_list = subList;
            if (!subList.isEmpty()) {
                categories.add(category);
            }
            // Advancing by the chunk size rather than a fixed four lets the short last chunk end
            // the loop.
            fromIndex += subList.size();

        } while (fromIndex < list.size());
    }

    /**
     * Rows follow the current order of listInfo. Entries whose key is none of the three known keys
     * add nothing, and an absent listInfo yields an empty list.
     */
    public List<Category> getCategoryList() {
        List<Category> categoryList = new ArrayList<>();
        if (listInfo == null) {
            return categoryList;
        }
        for (ListInfo info : listInfo) {
            if (TextUtils.equals(info.listKey, PROGRAM_LIST)) {
                // Each source list is copied into a List<Object> because parseCategoryList takes
                // untyped items.
                List<Object> objects = new ArrayList<>(getProgramList());
                parseCategoryList(categoryList, objects, info.listName);
            } else if (TextUtils.equals(info.listKey, SESSION_LIST)) {
                List<Object> objects = new ArrayList<>(getSessionList());
                parseCategoryList(categoryList, objects, info.listName);
            } else if (TextUtils.equals(info.listKey, KOL_LIST)) {
                List<Object> objects = new ArrayList<>(getKolList());
                parseCategoryList(categoryList, objects, info.listName);
            }
        }
        return categoryList;
    }

    /**
     * Returns null when there are no entries. Otherwise the first tag is the all tab with TAB_ALL,
     * followed by one tag per known key in ascending sort order, carrying TAB_PLAN, TAB_SESSION or
     * TAB_KOL. For a session entry with sort 2 and a plan entry with sort 1, the tags come out as
     * all, plans, sessions.
     */
    public FilterForm.Filter getListInfo() {
        if (listInfo == null || listInfo.isEmpty()) {
            return null;
        } else {
            // Sorts the field itself, so the new order persists for later getCategoryList calls.
            Collections.sort(listInfo, new ListSortComparator());
            FilterForm.Filter filter = new FilterForm.Filter();
            filter.isSingle = true;
            filter.name = "课程类型";
            List<FilterForm.Tag> list = new ArrayList<>();
            list.add(new FilterForm.Tag("全部", true, TAB_ALL));
            for (ListInfo info : listInfo) {
                if (TextUtils.equals(info.listKey, PROGRAM_LIST)) {
                    list.add(new FilterForm.Tag(info.listName, TAB_PLAN));
                } else if (TextUtils.equals(info.listKey, SESSION_LIST)) {
                    list.add(new FilterForm.Tag(info.listName, TAB_SESSION));
                } else if (TextUtils.equals(info.listKey, KOL_LIST)) {
                    list.add(new FilterForm.Tag(info.listName, TAB_KOL));
                }
            }
            filter.list = list;
            return filter;
        }
    }

    /**
     * These lazy getters store the empty list they create, so items added through them are kept.
     */
    public List<ProgramDetail> getKolList() {
        if (kolList == null) {
            kolList = new ArrayList<>();
        }
        return kolList;
    }

    public List<ProgramDetail> getProgramList() {
        if (programList == null) {
            programList = new ArrayList<>();
        }
        return programList;
    }

    public List<SessionDetail> getSessionList() {
        if (sessionList == null) {
            sessionList = new ArrayList<>();
        }
        return sessionList;
    }

    /**
     * One list_info entry. The key picks which list it describes, the name is used as row title
     * and tag text, and sort orders the entries.
     */
    public static class ListInfo implements Serializable {
        private static final long serialVersionUID = -5352252804095107172L;
        @SerializedName("list_key")
        public String listKey;

        @SerializedName("list_name")
        public String listName;
        public int sort;
    }

    public static class ListSortComparator implements Comparator<ListInfo> {

        @Override
        public int compare(ListInfo o1, ListInfo o2) {
            // Orders entries ascending by sort, so smaller values come first.
            return o1.sort - o2.sort;
        }
    }

}
