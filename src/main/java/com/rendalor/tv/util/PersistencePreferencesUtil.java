/*
 * Reads and writes single values in one private SharedPreferences file, looked up through the
 * application object on every call. The one-argument getters fall back to 0, 0L, 0f, false or an
 * empty string when a key is absent. Writes go through apply, so they update memory at once and
 * reach disk asynchronously.
 */
package com.rendalor.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendalor.tv.RendaLorApplication;

/**
 * Thin wrapper over the "rendalor-h2-persistence" preferences file. The key constants above are
 * the names stored in that file.
 */
public class PersistencePreferencesUtil {
    /**
     * Values are stored under these exact names, so renaming a constant leaves values already
     * saved on devices unreachable.
     */
    public static final String CURRENT_PLAYER = "current_player";
    public static final String PLAYER_TYPE = "player_type";
    public static final String ON_BOARDING = "on_boarding";
    public static final String SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE = "should_show_request_permission_rationale";
    public static final String OB_SESSION_TIPS = "ob_session_tips";
    public static final String LAUNCH_PRIVACY_POLICY_AGREE = "launch_privacy_policy_agree";
    public static final String GUEST_UID = "guest_uid";

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Returns "" rather than null for a missing key, so an absent key looks the same as a stored
     * empty string. Use contains to tell them apart.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * apply returns before the write is on disk, but a read right after still sees the new value
     * through the in-memory copy.
     */
    public static void putLong(final String key, final long value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(final String key, final String value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putFloat(final String key, final float value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putInt(final String key, final int value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(final String key, final boolean value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Removes all the given keys in one edit and ignores keys that are not present. An empty call
     * still applies an empty edit.
     */
    public static void remove(String... keys) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static SharedPreferences getSharedPreferences() {
        // Android caches the SharedPreferences instance per file name, so repeated calls return
        // the same object rather than reloading the file.
        return RendaLorApplication.sApp.getSharedPreferences("rendalor-h2-persistence", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        // Reading a key stored with a different type, such as an int read as float, throws
        // ClassCastException.
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }
}
