/*
 * Room converter pair that writes a list of User.UserType as JSON text with the shared Gson and
 * parses it back.
 */
package com.rendalor.tv.persistence.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.rendalor.tv.model.User;
import com.rendalor.tv.util.GsonUtil;

import java.util.List;

/**
 * Stores a user's membership list as its JSON text.
 */
public class UserTypeConverters {

    @TypeConverter
    public static String userTypeListToString(List<User.UserType> list) {
        return list == null ? null : GsonUtil.gson().toJson(list);
    }

    @TypeConverter
    public static List<User.UserType> stringToUserTypeList(String value) {
        // A NULL column gives a null list; the TypeToken carries the element type Gson needs.
        return value == null ? null : GsonUtil.gson().fromJson(value, new TypeToken<List<User.UserType>>() {
        }.getType());
    }
}
