package com.fensario.android.core.db.orm;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fensario.android.core.db.orm.util.Log;

/**
 * A row of the table named after the subclass; its {@link com.fensario.android.core.db.orm.annotation.Column}
 * fields are the columns. Subclasses keep a public no-argument constructor.
 */
public abstract class Model {

	private static final String tag = "Model";
	/** row id, null until the model is stored or read (transient: not part of a model's JSON) */
	transient Long mId;

	/**
	 * Inserts a new row, or updates this model's row when it was read or stored before. An insert
	 * that breaks a unique or not-null column stores nothing.
	 */
	public void save() {
		TableInfo info = TableInfo.get(getClass());
		SQLiteDatabase db = Database.open(getClass());
		ContentValues values = info.values(this);
		if (mId == null) {
			long id = db.insert(info.quotedName(), null, values);
			if (id == -1) {
				Log.e(tag, "insert into " + info.name + " failed");
			} else {
				mId = id;
			}
		} else {
			db.update(info.quotedName(), values, "\"" + TableInfo.ID + "\" = ?", new String[] { String.valueOf(mId) });
		}
	}

	/**
	 * Like {@link #save()}, but a new row replaces the stored row that has the same value in a
	 * unique column.
	 */
	public void saveorupdate() {
		if (mId != null) {
			save();
			return;
		}
		TableInfo info = TableInfo.get(getClass());
		SQLiteDatabase db = Database.open(getClass());
		long id = db.insertWithOnConflict(info.quotedName(), null, info.values(this), SQLiteDatabase.CONFLICT_REPLACE);
		if (id == -1) {
			Log.e(tag, "insert or replace into " + info.name + " failed");
		} else {
			mId = id;
		}
	}
}
