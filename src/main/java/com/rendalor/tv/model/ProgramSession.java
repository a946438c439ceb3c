/*
 * Holds one session's metadata as plain fields, serializable and annotated for Room and Gson. Its
 * practice-info methods read, write and delete Schedule rows through the database's scheduleDao,
 * keyed by session id. Reads are filtered by the logged-in user's uid. equals and hashCode use the
 * same set of fields, and both leave out calorie, action_times and hasBgMusic.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.util.UserUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ProgramSession implements Serializable {
    @Ignore
    private static final long serialVersionUID = 2546086155918259062L;
    //session id
    public String sessionId;
    //session标题
    public String title;
    public String            practiceType;
    //int 在整个 program 中的下标，从1开始
    public int            session_index;
    //video_url
    public String tv_video_url;
    //int 总时长
    public int            duration;
    //int session 免费时长
    public int            free_duration;
    //int 当前 Session 消耗的卡路里
    public int            calorie;
    //int 当前 Session 动作项
    public int            action_times;
    //string 当前 Session 动作的效果列表，已逗号分割
    public String            action_effect;

    /**
     * The Room column and the JSON key share the snake_case name, while the Java field is
     * camelCase.
     */
    @ColumnInfo(name = "has_bg_music")
    @SerializedName("has_bg_music")
    public boolean      hasBgMusic;

    /**
     * Room stores no column for this field, yet it still counts in equals and hashCode.
     */
    @Ignore
    public boolean needUpload;

    /**
     * Returns null when no user is logged in, when nothing is stored for sessionId, or when the
     * stored uid differs from the user's uid. TextUtils.equals treats two null uids as equal, so that
     * case returns the row.
     */
    public Schedule getUserPracticeInfo(String sessionId) {
        // The lookup uses the sessionId argument, not this object's sessionId field.
        if(UserUtil.getInstance().getUser()==null) return null;
        Schedule schedule = RendalorDatabase.getInstance().scheduleDao().getSchedule(sessionId);
        if(schedule == null) return null;
        return !TextUtils.equals(schedule.uid, UserUtil.getInstance().getUser().uid) ? null : schedule;
    }

    public void setUserPracticeInfo(Schedule schedule) {
        // A null schedule throws NullPointerException before the DAO is touched.
        Objects.requireNonNull(schedule);
        RendalorDatabase.getInstance().scheduleDao().insertOrUpdateSchedule(schedule);
    }

    public void clearUserPracticeInfo(String... sessionIds) {
        // The varargs array goes to the DAO as is. A call with no arguments passes an empty array.
        RendalorDatabase.getInstance().scheduleDao().deleteSchedule(sessionIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgramSession)) return false;
        ProgramSession session = (ProgramSession) o;
        if (session_index != session.session_index) return false;
        if (duration != session.duration) return false;
        if (free_duration != session.free_duration) return false;
        if (needUpload != session.needUpload) return false;
        // A null-safe comparison: the two sides match when both are null or when equals holds.
        if (sessionId != null ? !sessionId.equals(session.sessionId) : session.sessionId != null)
            return false;
        if (title != null ? !title.equals(session.title) : session.title != null) return false;
        if (practiceType != null ? !practiceType.equals(session.practiceType) : session.practiceType != null)
            return false;
        if (tv_video_url != null ? !tv_video_url.equals(session.tv_video_url) : session.tv_video_url != null)
            return false;
        return action_effect != null ? action_effect.equals(session.action_effect) : session.action_effect == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, using 0 for null strings and
        // 1 or 0 for needUpload. When all strings are null, all numbers are zero and needUpload is
        // true, the result is 1.
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + session_index;
        result = 31 * result + (practiceType != null ? practiceType.hashCode() : 0);
        result = 31 * result + (tv_video_url != null ? tv_video_url.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + free_duration;
        result = 31 * result + (action_effect != null ? action_effect.hashCode() : 0);
        result = 31 * result + (needUpload ? 1 : 0);
        return result;
    }
}
