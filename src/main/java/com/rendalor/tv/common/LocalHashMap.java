package com.rendalor.tv.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensario.net.NetLibInfo;

/**
 * A map of cached texts kept on the device (a preferences file), so that a screen can show its
 * last content before the network answers. Subclasses say how a value is turned into the stored
 * text ({@link #decode}) and back ({@link #encode}).
 */
public abstract class LocalHashMap {

	private static final String FILE = "local_hash_map";

	/** Told the cached content once it has been read. */
	public interface LoadListener {
		void onLoadSuccess(String content);

		void onLoadFialed(String error, int errorcode);
	}

	/** The value for a stored text. */
	public abstract Object encode(String stored);

	/** The text stored for a value. */
	public abstract String decode(Object value);

	private static SharedPreferences prefs() {
		Context context = NetLibInfo.getInstance().getApplicationContext();
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** The value stored under the key, or null. */
	public Object get(String key) {
		String stored = prefs().getString(key, null);
		return stored == null ? null : encode(stored);
	}

	/** Stores the value under the key (null removes it). */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, decode(value));
		}
		editor.apply();
	}
}
