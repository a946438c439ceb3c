package com.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs every statement on one shared SQLiteDatabase under that database's lock. The managers hand out
 * a new wrapper on each call, while the download, image and UI threads use the same database at once.
 */
public class SycSqlite {
	private final SQLiteDatabase mDatabase;

	public SycSqlite(SQLiteDatabase database) {
		mDatabase = database;
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		synchronized (mDatabase) {
			return mDatabase.query(table, columns, selection, selectionArgs,
					groupBy, having, orderBy);
		}
	}

	public Cursor query(boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		synchronized (mDatabase) {
			return mDatabase.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		}
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		synchronized (mDatabase) {
			return mDatabase.insert(table, nullColumnHack, values);
		}
	}

	/**
	 * Inserts the row, or replaces the row that has the same primary key. Returns -1 on failure.
	 */
	public long replace(String table, String nullColumnHack, ContentValues values) {
		synchronized (mDatabase) {
			return mDatabase.replace(table, nullColumnHack, values);
		}
	}

	public long replaceOrThrow(String table, String nullColumnHack,
			ContentValues values) throws SQLException {
		synchronized (mDatabase) {
			return mDatabase.replaceOrThrow(table, nullColumnHack, values);
		}
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		synchronized (mDatabase) {
			return mDatabase.update(table, values, whereClause, whereArgs);
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		synchronized (mDatabase) {
			return mDatabase.delete(table, whereClause, whereArgs);
		}
	}
}
