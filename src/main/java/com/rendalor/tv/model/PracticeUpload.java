package com.rendalor.tv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.rendalor.tv.persistence.converter.BasicTypeConverters;

import java.util.Map;

@Entity
public class PracticeUpload {
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;
    @TypeConverters(BasicTypeConverters.class)
    public Map<String, String> params;
    /**
     * Room ignores this field, so the retry count is not saved and reads back as 0.
     */
    @Ignore
    public int reTryCount;
}
