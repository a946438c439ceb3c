/*
 * Room row recording how far playback of a URL got, keyed by that URL and tagged with the owning
 * user's uid.
 */
package com.rendalor.tv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.rendalor.tv.util.UserUtil;

import java.io.Serializable;

@Entity
public class Schedule implements Serializable {
    @Ignore
    private static final long serialVersionUID = -30941542355508665L;

    @PrimaryKey
    @NonNull
    public String url;
    public String uid;
    public long currentPosition;

    /**
     * Takes uid from the user logged in at construction time, and uid is null when nobody is
     * logged in. currentPosition starts at 0 until set.
     */
    public Schedule(@NonNull String url) {
        this.url = url;
        this.uid = UserUtil.getInstance().getUser() == null ? null : UserUtil.getInstance().getUser().uid;
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "url='" + url + '\'' +
                ", uid='" + uid + '\'' +
                ", currentPosition=" + currentPosition +
                '}';
    }
}
