/*
 * Room entity storing any object as a JSON string under a unique key; putValue serializes and
 * getValue deserializes with a caller-supplied Type, so the two must agree.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.rendalor.tv.util.GsonUtil;

import java.lang.reflect.Type;

@Entity
public class KeyValue {

    @PrimaryKey
    @NonNull
    public String key;
    public String value;

    public KeyValue(@NonNull String key) {
        this.key = key;
    }

    public void putValue(Object value) {
        this.value = GsonUtil.gson().toJson(value);
    }

    public <T> T getValue(Type type) {
        return GsonUtil.gson().<T>fromJson(value, type);
    }

    /**
     * False when nothing has been stored yet (value is null) or the value is empty.
     */
    public boolean available() {
        return !TextUtils.isEmpty(value);
    }
}
