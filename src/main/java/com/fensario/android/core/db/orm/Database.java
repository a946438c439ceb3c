package com.fensario.android.core.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The one database file that the models live in. The application calls {@link #init(Context)}
 * once at start; each model's table is created on first use.
 */
public class Database {

	public static final String NAME = "fensario_orm.db";
	private static final int VERSION = 1;

	private static SQLiteOpenHelper sHelper;
	private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();

	public static synchronized void init(Context context) {
		if (sHelper == null) {
			sHelper = new SQLiteOpenHelper(context.getApplicationContext(), NAME, null, VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	/** Closes the file and forgets the helper (a later init opens it again). */
	public static synchronized void close() {
		if (sHelper != null) {
			sHelper.close();
			sHelper = null;
		}
		sCreated.clear();
	}

	/** The open database, with the table of the model class in place. */
	static synchronized SQLiteDatabase open(Class<? extends Model> type) {
		if (sHelper == null) {
			throw new IllegalStateException("Database.init(Context) was not called");
		}
		SQLiteDatabase db = sHelper.getWritableDatabase();
		if (sCreated.add(type)) {
			db.execSQL(TableInfo.get(type).createSql());
		}
		return db;
	}
}
