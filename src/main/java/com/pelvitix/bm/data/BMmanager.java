package com.pelvitix.bm.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Background music. BMTable lists the music categories: each row is a package whose assets hold its
 * tracks as "bm/" + track id, with the ids, titles and times of the tracks as "%"-separated lists.
 * The chosen category and track, the play mode, the volume and the on/off switch are kept in the
 * "BMmanager" preferences. While music is on, one player plays the chosen track: in "all" mode it
 * goes on to the category's next track, in single mode it repeats the track.
 */
public class BMmanager {
	/** The category that the table ships with: this app's own track. */
	static final String DEFAULT_CATEGORY = "default";
	private static BMmanager sManager;

	private Context mContext;
	private BMTable mTable;
	private MediaPlayer mPlayer;

	public static synchronized BMmanager getBMmanagerInstence(Context context) {
		if (sManager == null) {
			sManager = new BMmanager();
			Context app = context.getApplicationContext();
			sManager.mContext = app != null ? app : context;
		}
		return sManager;
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("BMmanager", Context.MODE_PRIVATE);
	}

	public synchronized SQLiteDatabase getBMsycDB(Context context) {
		if (mTable == null) {
			mTable = new BMTable(mContext);
		}
		return mTable.getWritableDatabase();
	}

	public boolean bmIsEnble(Context context) {
		return prefs().getBoolean("enable", false);
	}

	/**
	 * Switching on (again) plays the chosen track from its start.
	 */
	public void setBmEnble(boolean enable, Context context) {
		prefs().edit().putBoolean("enable", enable).commit();
		if (enable) {
			play();
		} else {
			stop();
		}
	}

	public String getMusicSpecialId(Context context) {
		return prefs().getString("categoryId", DEFAULT_CATEGORY);
	}

	public void setMusicSpecialId(Context context, String id) {
		prefs().edit().putString("categoryId", id).commit();
	}

	/**
	 * The chosen track's id; before one is chosen, the first track of the chosen category.
	 */
	public String getMusicSpecialIndex(Context context) {
		String index = prefs().getString("trackId", null);
		if (index == null) {
			String[] ids = getTrackIds();
			index = ids.length > 0 ? ids[0] : "";
		}
		return index;
	}

	public void setMusicSpecialIndex(Context context, String index) {
		prefs().edit().putString("trackId", index).commit();
	}

	/**
	 * True for "all" mode (on through the category), false for repeating one track.
	 */
	public boolean isOrderCircle(Context context) {
		return prefs().getBoolean("orderCircle", true);
	}

	public void setPlayMode(Context context, boolean orderCircle) {
		prefs().edit().putBoolean("orderCircle", orderCircle).commit();
		synchronized (this) {
			if (mPlayer != null) {
				mPlayer.setLooping(!orderCircle);
			}
		}
	}

	public float getBMVolumSize(Context context) {
		return prefs().getFloat("volume", 0.5f);
	}

	public void setVolumSize(Context context, float volume) {
		prefs().edit().putFloat("volume", volume).commit();
		synchronized (this) {
			if (mPlayer != null) {
				mPlayer.setVolume(volume, volume);
			}
		}
	}

	/**
	 * The "%"-separated track ids of the chosen category, none when it has no row.
	 */
	private String[] getTrackIds() {
		Cursor c = getBMsycDB(mContext).query("BMTable", new String[] { "item_ids" },
				"id=?", new String[] { getMusicSpecialId(mContext) }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0).split("%") : new String[0];
		} finally {
			c.close();
		}
	}

	private String getCategoryPackage() {
		Cursor c = getBMsycDB(mContext).query("BMTable", new String[] { "pkg" },
				"id=?", new String[] { getMusicSpecialId(mContext) }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private synchronized void play() {
		stop();
		String pkg = getCategoryPackage();
		String track = getMusicSpecialIndex(mContext);
		if (pkg == null || track.length() == 0) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			Context pkgContext = pkg.equals(mContext.getPackageName()) ? mContext
					: mContext.createPackageContext(pkg, 0);
			AssetFileDescriptor fd = pkgContext.getAssets().openFd("bm/" + track);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			float volume = getBMVolumSize(mContext);
			player.setVolume(volume, volume);
			player.setLooping(!isOrderCircle(mContext));
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playNext();
				}
			});
			player.prepare();
			player.start();
			mPlayer = player;
		} catch (Exception e) {
			Log.d("BMmanager", "cannot play " + pkg + " bm/" + track + ": " + e);
			player.release();
		}
	}

	/**
	 * After the last track the category starts again with its first.
	 */
	private void playNext() {
		String[] ids = getTrackIds();
		String current = getMusicSpecialIndex(mContext);
		int next = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].equals(current)) {
				next = (i + 1) % ids.length;
				break;
			}
		}
		if (ids.length > 0) {
			setMusicSpecialIndex(mContext, ids[next]);
		}
		if (bmIsEnble(mContext)) {
			play();
		}
	}

	private synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * BMmanager.db: BMTable, created with the default category.
	 */
	static class BMTable extends SQLiteOpenHelper {
		private final Context mContext;

		BMTable(Context context) {
			super(context, "BMmanager.db", null, 1);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS BMTable (id text PRIMARY KEY,"
					+ "pkg text,title text,sketch text,icon text,permission text,"
					+ "item_ids text,item_times text,item_titles text)");
			ContentValues values = new ContentValues();
			values.put("id", DEFAULT_CATEGORY);
			values.put("pkg", mContext.getPackageName());
			values.put("title", "静心");
			values.put("sketch", "练习时的背景音乐");
			values.put("icon", "ic_launcher.png");
			values.put("permission", "free");
			values.put("item_ids", "background_sacredpools.ogg");
			values.put("item_times", "");
			values.put("item_titles", "圣池");
			db.insert("BMTable", null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
