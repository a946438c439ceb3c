/*
 * Room row describing one growth task for a user: ids, growth value and points, completion texts,
 * status, counters and labels. The string constants name task kinds such as attendance, sharing
 * results, completing a plan or binding a phone.
 */
package com.rendalor.tv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity
public class TaskConfig {

    /**
     * Source-retention marker that is dropped at compile time and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ID {
    }

    public static final String INVITE_FRIENDS_SUCCESS = "invite_friends_success";

    public static final String ATTENDANCE = "attendance";

    public static final String USER_FINISH_PARTNER = "user_finish_partner";

    public static final String COMPLETE_COURSES_FIRST_TIME = "complete_course_first_time";

    public static final String PRACTICE_COURSES = "practice_courses";

    public static final String RECOMMEND_POST = "recommend_post";

    public static final String COMPLETE_PLAN = "complete_plan";

    public static final String SHARE_COURSE_RESULTS = "share_course_results";

    public static final String SHARE_PLANNED_RESULTS = "share_planned_results";

    public static final String COMPLETE_PROFILE = "complete_profile";

    public static final String SHARE_RESULTS_FIRST_TIME = "share_results_first_time";

    public static final String BUY_YOGA_O2_SESSION = "buy_yoga_o2_session";

    public static final String COMPLETE_PARTNER_RECRUIT = "complete_partner_recruit";

    public static final String BOUND_PHONE = "bound_phone";


    /**
     * Rows are keyed on user_action_id, so two rows cannot share it; id is a separate field that
     * is not a key.
     */
    @PrimaryKey
    @NonNull
    public String user_action_id;
    public String id;
    public int growth_value;
    public String finish_desc_points;
    public String finish_desc_only;
    public int status;
    public int unFinished;
    public int finished;
    public String title;
    public String label;
    public String name;
    public int count;
    public int type;
    public int addPoints;
    public int total_count;
}
