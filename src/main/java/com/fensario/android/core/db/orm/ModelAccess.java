package com.fensario.android.core.db.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * What the query builders need of the tables (kept out of the public model API).
 */
public final class ModelAccess {

	private ModelAccess() {
	}

	public static String table(Class<? extends Model> type) {
		return TableInfo.get(type).quotedName();
	}

	public static SQLiteDatabase db(Class<? extends Model> type) {
		return Database.open(type);
	}

	public static <T extends Model> T read(Class<T> type, Cursor c) {
		return TableInfo.get(type).read(type, c);
	}
}
