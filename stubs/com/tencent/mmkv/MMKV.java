// Stand-in for MMKV (com.tencent.mmkv 1.2.14). The served library keeps its data through a native (JNI)
// library that cannot load on the JVM that runs this app under Robolectric, so this small store takes
// its place: each MMKV id is one SharedPreferences file. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {

    /**
     * Loads a native library by name. Nothing native is loaded here, so it is never called.
     */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;

    private final SharedPreferences mStore;

    private MMKV(SharedPreferences store) {
        mStore = store;
    }

    public static String initialize(Context context, String rootDir, LibLoader loader, MMKVLogLevel logLevel) {
        sContext = context.getApplicationContext();
        return rootDir;
    }

    /**
     * This store writes no log of its own and has no file checks to fail, so the handler is never
     * called.
     */
    public static void registerHandler(MMKVHandler handler) {
    }

    /**
     * Only this process writes the store, so there is no outside change to report.
     */
    public static void registerContentChangeNotify(MMKVContentChangeNotification notify) {
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv." + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        mStore.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        mStore.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        mStore.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        mStore.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        mStore.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        mStore.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    public boolean decodeBool(String key) {
        return mStore.getBoolean(key, false);
    }

    public int decodeInt(String key) {
        return mStore.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return mStore.getLong(key, 0L);
    }

    public float decodeFloat(String key) {
        return mStore.getFloat(key, 0f);
    }

    public String decodeString(String key) {
        return mStore.getString(key, null);
    }

    public byte[] decodeBytes(String key) {
        String value = mStore.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public boolean contains(String key) {
        return mStore.contains(key);
    }

    public void removeValueForKey(String key) {
        mStore.edit().remove(key).apply();
    }

    public void clearAll() {
        mStore.edit().clear().apply();
    }
}
