/*
 * Room converter pair that stores an int array as JSON text, for example [1,2,3], and reads it
 * back with Gson.
 */
package com.rendalor.tv.persistence.converter;

import android.arch.persistence.room.TypeConverter;

import com.rendalor.tv.util.GsonUtil;

/**
 * Stores an int array as its JSON text.
 */
public class IntArrayConverter {

    @TypeConverter
    public static String intArrayToString(int[] array) {
        // Null stays null in both directions.
        return array == null ? null : GsonUtil.gson().toJson(array);
    }

    @TypeConverter
    public static int[] stringToIntArray(String value) {
        return value == null ? null : GsonUtil.gson().fromJson(value, int[].class);
    }
}
