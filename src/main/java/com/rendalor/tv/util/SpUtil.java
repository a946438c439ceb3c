package com.rendalor.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendalor.tv.RendaLorApplication;

/**
 * Plain app settings and small cached values (music switch, shown dialogs, tip texts), kept in
 * their own preferences file.
 */
public class SpUtil {

    private static SharedPreferences preferences() {
        return RendaLorApplication.sApp.getSharedPreferences("rendalor-settings", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreferences(String key) {
        return getBooleanPreferences(key, false);
    }

    public static boolean getBooleanPreferences(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBooleanPreferences(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getStringPreferences(String key) {
        return preferences().getString(key, null);
    }

    public static void putStringPreferences(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
