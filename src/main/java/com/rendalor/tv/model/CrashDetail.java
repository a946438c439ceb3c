/*
 * Room table row for one crash or error log entry, storing the thread, message, memory, device,
 * version, timing and uid details.
 */
package com.rendalor.tv.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Description: 崩溃日志详情
 */
@Entity
public class CrashDetail {
    /**
     * Room assigns a new id on insert when this is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public boolean isCrash;
    public String threadName;
    public String message;
    public String totalMem;
    public String availMem;
    public String system;
    public String rom;
    public String cpu;
    public String product;
    public String versionName;
    public long at_that_time;
    public long useTime;
    public boolean inBackgrounded;
    public String uid;
}
