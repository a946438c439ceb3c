/*
 * Room converter pair that turns a String map into JSON text through the shared Gson and parses it
 * back.
 */
package com.rendalor.tv.persistence.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.rendalor.tv.util.GsonUtil;

import java.util.Map;

/**
 * Stores a string map as its JSON text.
 */
public class BasicTypeConverters {

    @TypeConverter
    public static String mapToString(Map<String, String> map) {
        // A null map is stored as a NULL column.
        return map == null ? null : GsonUtil.gson().toJson(map);
    }

    @TypeConverter
    public static Map<String, String> stringToMap(String value) {
        // The TypeToken keeps the generic map type for Gson.
        return value == null ? null : GsonUtil.gson().fromJson(value, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
