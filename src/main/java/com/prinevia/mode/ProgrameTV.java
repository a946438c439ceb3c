/*
 * Keeps a per-user record of which programs have been started or completed, in a SQLite database
 * named programTV at schema version 10, opened through one shared helper instance. startProgram
 * copies a program's row, read through PlanManage, into this helper's ProgramTable with state 1
 * and opus count -1. Other methods then update, reset or delete that row, or read it back. Every
 * read, update and delete here filters by the current user id, and all access goes through
 * getSycSqlite, which reopens the writable database if it has been closed.
 */
package com.prinevia.mode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.net.tool.ServerRootURLConfigure;
import com.prinevia.data.PlanManage;
import com.tools.SycSqlite;
import com.user.mode.Member;

import java.io.IOException;

public class ProgrameTV extends SQLiteOpenHelper {
	Context mContext;
	SQLiteDatabase mDatabase;

	/**
	 * Column names of ProgramTable; user_id, planState and opusCount hold the per-user progress
	 * that this class writes.
	 */
	public static final class ProgramTable {
		public static final String TB_NAME = "ProgramTable";
		public static final String ID = "_id";
		public static final String program_id = "programId";
		public static final String program_install_vc = "programInstallVc";
		public static final String program_title = "programTitle";
		public static final String program_level = "programLevel";
		public static final String program_permission = "programPermission";
		public static final String program_vc = "programVc";
		public static final String program_icon = "programIcon";
		public static final String ICON_STATE = "icon_state";
		public static final String USERID = "user_id";
		public static final String program_weeks = "programWeeks";
		public static final String program_workouts = "programWorkouts";
		public static final String plan_opus_count = "opusCount";
		public static final String plan_state = "planState";

	}

	private ProgrameTV(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;

	}

	static ProgrameTV mProgramManage;

	/**
	 * Creates the helper on the first call and keeps the context from that call; later calls
	 * return the same instance whatever context they pass.
	 */
	public static ProgrameTV getInstence(Context context) {
		if (mProgramManage == null) {
			mProgramManage = new ProgrameTV(context, "programTV", null, 10);

		}
		return mProgramManage;
	}

	private void creatProgramTable(SQLiteDatabase db) {
		// programInstallVc defaults to -1 when an insert leaves it out, and _id is the integer
		// primary key.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ProgramTable.TB_NAME + " ("
				+ ProgramTable.ID + " INTEGER PRIMARY KEY," + ProgramTable.program_id + " text "
				+ "," + ProgramTable.program_install_vc
				+ " INTEGER NOT NULL DEFAULT -1" + ","
				+ ProgramTable.program_title + " text" + ","
				+ ProgramTable.program_level + " INTEGER" + ","
				+ ProgramTable.program_permission + " text" + ","
				+ ProgramTable.program_vc + " INTEGER" + ","
				+ ProgramTable.program_icon + " text" + ","
				+ ProgramTable.ICON_STATE + " text" + "," + ProgramTable.USERID
				+ " text" + "," + ProgramTable.program_weeks + " INTEGER" + ","
				+ ProgramTable.program_workouts + " INTEGER" + ","
				+ ProgramTable.plan_state + " INTEGER" + "," + ""
				+ ProgramTable.plan_opus_count + " INTEGER" + ")");
	}

	/**
	 * Reopens the writable database if none is held or the held one has been closed, e.g. by
	 * clearDB, and wraps it in a new SycSqlite on each call.
	 */
	public synchronized SycSqlite getSycSqlite(Context context) {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = getWritableDatabase();
		}
		return new SycSqlite(mDatabase);
	}

	public int getServerVode() throws IOException {
		ServerRootURLConfigure urlConfigure = ServerRootURLConfigure
				.getServerRootURLConfigure(mContext);
		return urlConfigure.getProgramVc();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creatProgramTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored progress is
		// lost on upgrade.
		db.execSQL("DROP TABLE " + ProgramTable.TB_NAME);
		creatProgramTable(db);
	}

	/**
	 * Closes the held database and deletes the programTV file; the next getSycSqlite call opens it
	 * again through the helper, which creates the table anew.
	 */
	public void clearDB() {
		if (mDatabase != null) {
			mDatabase.close();
		}
		mContext.deleteDatabase("programTV");
	}

	/**
	 * Changes only the opusCount column of the current user's row for this program; if there is no
	 * such row, nothing changes.
	 */
	public void updateProgram(String id, int count) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(ProgramTable.plan_opus_count, count);
		getSycSqlite(mContext).update(
				ProgramTable.TB_NAME,
				contentValues,
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() });
	}

	/**
	 * Sets the current user's row to state 3, which isProgramEnd and getComplateCount then count
	 * as complete.
	 */
	public void completeProgram(String id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(ProgramTable.plan_state, program_state_complete);
		getSycSqlite(mContext).update(
				ProgramTable.TB_NAME,
				contentValues,
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() });
	}

	/**
	 * Returns -2 when the user has no row for the program, -1 for a row that was just started or
	 * reset, and otherwise the stored opusCount.
	 */
	public int getProgramOpusCount(String id) {
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME,
				new String[] { ProgramTable.plan_opus_count },
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return -2;
			}
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public boolean isProgramEnd(String id) {
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME,
				new String[] { ProgramTable.plan_state },
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			// True only for state 3 (complete); a missing row counts as not ended.
			return cursor.getInt(0) == program_state_complete ? true : false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Falls back to "-1" when no member id is known, so all rows written without a member id share
	 * that user id.
	 */
	private String getCurrentUserId() {
		return Member.getInstenc(mContext).getMyId() == null ? "-1" : Member
				.getInstenc(mContext).getMyId();
	}

	/**
	 * planState values: startProgram and resetProgram write 1, completeProgram writes 3, and
	 * getProgramState returns 2 when the user has no row.
	 */
	public static final int program_state_doing = 1;
	public static final int program_state_well = 2;
	public static final int program_state_complete = 3;

	public void cancleProgram(String programId) {
		getSycSqlite(mContext).delete(
				ProgramTable.TB_NAME,
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { programId, getCurrentUserId() });
	}

	/**
	 * Returns false when PlanManage has no row with this programId. Otherwise it copies columns 1
	 * to 10 of that row by their projection index, adds state 1, opus count -1 and the current
	 * user id, and inserts the result. _id is not copied, so SQLite assigns a new one.
	 */
	public boolean startProgram(String programId) {
		PlanManage planManage = PlanManage.getInstence(mContext);
		Cursor cursor = planManage.getSycSqlite(mContext).query(
				"ProgramTable",
				new String[] { "_id",
						"programIcon",
						"programInstallVc",
						"programTitle",
						"programLevel",
						"programWeeks",
						"programWorkouts",
						"programId",
						"programVc",
						"icon_state",
						"programPermission" },
				"programId=?", new String[] { programId },
				null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put(ProgramTable.program_icon, cursor.getString(1));
			contentValues
					.put(ProgramTable.program_install_vc, cursor.getInt(2));
			contentValues.put(ProgramTable.program_title, cursor.getString(3));
			contentValues.put(ProgramTable.program_level, cursor.getInt(4));
			contentValues.put(ProgramTable.program_weeks, cursor.getInt(5));
			contentValues.put(ProgramTable.program_workouts, cursor.getInt(6));
			contentValues.put(ProgramTable.program_id, cursor.getString(7));
			contentValues.put(ProgramTable.program_vc, cursor.getInt(8));
			contentValues.put(ProgramTable.ICON_STATE, cursor.getString(9));
			contentValues.put(ProgramTable.program_permission,
					cursor.getString(10));
			contentValues.put(ProgramTable.plan_state, program_state_doing);
			contentValues.put(ProgramTable.plan_opus_count, -1);
			contentValues.put(ProgramTable.USERID,
					getCurrentUserId());
			getSycSqlite(mContext).insert(ProgramTable.TB_NAME, "",
					contentValues);
			return true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public int getDoingCount() {
		// An aggregate query without GROUP BY yields one row, so the result is the number of the
		// user's rows in state 1, and the 0 fallback applies only if the cursor has no row.
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME,
				new String[] { "count(0)" },
				ProgramTable.plan_state + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { String.valueOf(program_state_doing),
						getCurrentUserId() }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public int getComplateCount() {
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME,
				new String[] { "count(0)" },
				ProgramTable.plan_state + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { String.valueOf(program_state_complete),
						getCurrentUserId() }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Puts the user's row back to state 1 and opus count -1, the same values startProgram writes,
	 * without deleting the row.
	 */
	public void resetProgram(String id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(ProgramTable.plan_state, program_state_doing);
		contentValues.put(ProgramTable.plan_opus_count, -1);
		getSycSqlite(mContext).update(
				ProgramTable.TB_NAME,
				contentValues,
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() });
	}

	/**
	 * Returns 2 when the user has no row for the program; if several rows match, the first row's
	 * state is used.
	 */
	public int getProgramState(String id) {
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME,
				new String[] { ProgramTable.plan_state },
				ProgramTable.program_id + "=?" + " and "
						+ ProgramTable.USERID + "=?",
				new String[] { id, getCurrentUserId() }, null, null, null);
		int result = program_state_well;
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		Log.d("getProgramState",
				id + " state=" + result + " count=" + cursor.getCount());
		cursor.close();
		return result;
	}
}
