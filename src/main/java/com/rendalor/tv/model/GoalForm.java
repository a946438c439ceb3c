/*
 * Goal list whose entries carry their link target as a raw JSON string that is parsed on demand
 * into LinkContent. Getters never return null: a missing goal list is created and stored, and a
 * link that parses to null yields an empty LinkContent.
 */
package com.rendalor.tv.model;

import com.rendalor.tv.util.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoalForm {

    public List<Goal> goal_list;

    public List<Goal> getGoalList() {
        if (goal_list == null) {
            goal_list = new ArrayList<>();
        }
        return goal_list;
    }

    public static class Goal implements Serializable {

        private static final long serialVersionUID = 1462930112603495705L;

        @SerializedName("tag_id")
        public int tagId;
        public String id;
        public String name;

        @SerializedName("icon_url")
        public String iconUrl;

        /**
         * JSON字符串，解析为 LinkContent
         */
        @SerializedName("link_content")
        public String linkContent;

        public LinkContent getLinkContent() {
            // The string is parsed again on every call. A null field is first stored as an empty
            // string; parsing that gives null, which the next line turns into an empty
            // LinkContent.
            LinkContent linkContent = GsonUtil.gson().fromJson(this.linkContent != null ? this.linkContent : (this.linkContent = ""), LinkContent.class);
            return linkContent != null ? linkContent : new LinkContent();
        }
    }

    public static class LinkContent implements Serializable {

        private static final long serialVersionUID = 1597518989462786041L;

        /**
         * Every id here stays a string, unlike Goal.tagId, which is an int.
         */
        @SerializedName("category_id")
        public String categoryId;

        @SerializedName("category_name")
        public String categoryName;

        @SerializedName("tag_id")
        public String tagId;

        @SerializedName("tag_name")
        public String tagName;

        @SerializedName("label_id")
        public String labelId;
    }
}
