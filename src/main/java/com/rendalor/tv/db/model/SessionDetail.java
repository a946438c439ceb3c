/*
 * Shape of a session detail reply: error_code, error_desc and status sit beside a Result. The
 * Result holds the session's fields, an Author, links, an Intensity list, one Execinfo and a list
 * of Actions.
 */
package com.rendalor.tv.db.model;

import java.util.List;

public class SessionDetail {
    public int error_code;
    public String error_desc;
    public int status;
    public Result result;
    
    /**
     * Result, Author and Actions are non-static inner classes, so creating one with new needs an
     * instance of its enclosing class.
     */
    public class Result{
        public String inappID;
        public String title;
        public String desc;
        public String logo;
        public String shareUrl;
        public String categary;
        public Author author;
        public int fans;
        public int isLike;
        public int isCollect;
        public int downloads;
        public List<String> links;
        public int collects;
        public String packagename;
        public int sessionId;
        public List<Intensity> intensity;
        public Execinfo execinfo;
        public List<Actions> actions;
        public class Author{
            public String desc;
            public String logo;
            public String name;
        }
        public class Actions{
            public int actionId;
            public String title;
            public String image;
            public String logo;
            /**
             * Unlike the other fields, PlayTime starts with a capital letter, and any name-based
             * mapping must match it exactly.
             */
            public int PlayTime;
            public String desc;
            public String key;
        }
    }
}
