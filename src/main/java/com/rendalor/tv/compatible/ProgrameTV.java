/*
 * Opens the old "programTV" SQLite database at version 10, whose single ProgramTable holds
 * per-user program state. getInstence keeps one shared helper. Most queries go through
 * getSycSqlite and filter by the current uid, which is "none" when logged out. getDoingCount and
 * getAllDoingProgramlist read rows of every user; CompatibleMananger uses them to migrate the
 * doing rows before deleteDb empties the table.
 */
package com.rendalor.tv.compatible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rendalor.tv.login.LoginHelper;
import com.tools.SycSqlite;

import java.util.ArrayList;

public class ProgrameTV extends SQLiteOpenHelper {

    /**
     * Values stored in the planState column.
     */
    public static final int program_state_doing = 1;
    public static final int program_state_well = 2;
    public static final int program_state_complete = 3;

    SQLiteDatabase mDatabase;
    static ProgrameTV mProgramManage;
    Context mContext;

    private ProgrameTV(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }


    private void creatProgramTable(SQLiteDatabase db)
    {
        // Column names must match the ProgramTable constants. programInstallVc defaults to -1 when
        // not given.
        db.execSQL("CREATE TABLE IF NOT EXISTS ProgramTable (_id INTEGER PRIMARY KEY,programId text ,programInstallVc INTEGER NOT NULL DEFAULT -1,programTitle text,programLevel INTEGER,programPermission text,programVc INTEGER,programIcon text,icon_state text,user_id text,programWeeks INTEGER,programWorkouts INTEGER,planState INTEGER,opusCount INTEGER)");
    }

    /**
     * Closes the cached handle, then deletes the whole database file, whereas deleteDb only
     * removes rows.
     */
    public void clearDB()
    {
        if(null != mDatabase) mDatabase.close();
        mContext.deleteDatabase("programTV");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creatProgramTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored row is lost on upgrade.
        db.execSQL("DROP TABLE ProgramTable");
        creatProgramTable(db);
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static ProgrameTV getInstence(Context context)
    {
        if(null==mProgramManage)
        {
            mProgramManage = new ProgrameTV(context, "programTV", null, 10);
        }
        return mProgramManage;
    }

    /**
     * Reuses the cached handle and reopens it after clearDB closes it. A new SycSqlite wrapper is
     * returned on each call.
     */
    public synchronized SycSqlite getSycSqlite(Context context)
    {
        if(null==mDatabase || !mDatabase.isOpen())
            mDatabase = this.getWritableDatabase();
        return new SycSqlite(mDatabase);
    }

    /**
     * Returns true only when a row for this programId and the current user has planState 3; no row
     * gives false.
     */
    public boolean isProgramEnd(String programId)
    {
        SycSqlite sql = getSycSqlite(mContext);
        Cursor c_cursor = sql.query(ProgramTable.TB_NAME, new String[]{ProgramTable.plan_state}, ProgramTable.program_id + "=? and "+ProgramTable.USERID + "=?", new String[]{programId,getCurrentUserId()}, null, null, null);
        try
        {
            if(!c_cursor.moveToFirst())
            {
                return false;
            }
            return c_cursor.getInt(0)==program_state_complete;
        }finally
        {
            if(null!=c_cursor)
                c_cursor.close();
        }
    }

    /**
     * Returns -2 when the row is missing, so callers can tell that apart from a stored count of 0
     * or -1.
     */
    public int getProgramOpusCount(String programId)
    {
        SycSqlite sql = getSycSqlite(mContext);
        Cursor c_cursor = sql.query(ProgramTable.TB_NAME, new String[]{ProgramTable.plan_opus_count}, ProgramTable.program_id + "=? and "+ProgramTable.USERID + "=?", new String[]{programId,getCurrentUserId()}, null, null, null);
        try
        {
            if(!c_cursor.moveToFirst())
            {
                return -2;
            }
            return c_cursor.getInt(0);
        }finally
        {
            if(null!=c_cursor)
                c_cursor.close();
        }
    }

    /**
     * Falls back to "none" when logged out, the same placeholder uid the DAOs use before login.
     */
    private String getCurrentUserId()
    {
        String uid = "none";
        if (LoginHelper.getInstance().isLogin())
        {
            uid = LoginHelper.getInstance().getLoginUserInfo().uid;
        }
        return uid;
    }

    /**
     * Unlike getComplateCount, this has no user filter, so it counts doing rows of every user.
     */
    public int getDoingCount()
    {
        SycSqlite sql = getSycSqlite(mContext);
        Cursor c_cursor = sql.query(ProgramTable.TB_NAME, new String[]{"count(0)"}, ProgramTable.plan_state + "=?", new String[]{program_state_doing + ""}, null, null, null);
        try
        {
            if(!c_cursor.moveToFirst())
            {
                return 0;
            }
            return c_cursor.getInt(0);
        }finally
        {
            if(null!=c_cursor)
                c_cursor.close();
        }
    }

    /**
     * Counts completed rows of the current user only.
     */
    public int getComplateCount()
    {
        SycSqlite sql = getSycSqlite(mContext);
        Cursor c_cursor = sql.query(ProgramTable.TB_NAME, new String[]{"count(0)"}, ProgramTable.plan_state + "=? and "+ProgramTable.USERID+"=?", new String[]{program_state_complete + "",getCurrentUserId()}, null, null, null);
        try
        {
            if(!c_cursor.moveToFirst())
            {
                return 0;
            }
            return c_cursor.getInt(0);
        }finally
        {
            if(null!=c_cursor)
                c_cursor.close();
        }
    }


    /**
     * Column names for ProgramTable; they must stay in line with the CREATE statement.
     */
    public static final class ProgramTable
    {

        public static final String ID = "_id";
        public static final String TB_NAME = "ProgramTable";
        public static final String program_id = "programId";
        public static final String program_title = "programTitle";
        public static final String program_level = "programLevel";
        public static final String program_icon = "programIcon";
        public static final String program_permission = "programPermission";
        public static final String program_install_vc = "programInstallVc";
        public static final String ICON_STATE = "icon_state";
        public static final String program_vc = "programVc";
        public static final String program_weeks = "programWeeks";
        public static final String program_workouts = "programWorkouts";
        public static final String plan_state = "planState";
        public static final String USERID = "user_id";
        public static final String plan_opus_count = "opusCount";

    }

    /**
     * A non-static inner class, so instances need an enclosing ProgrameTV. packagename carries the
     * programId column.
     */
    public class LocalProgramItem
    {
        public String packagename;
        public int workcount;
        public int opuscount;
        public String uid;
    }

    public  ArrayList<LocalProgramItem> getAllDoingProgramlist() {
        ArrayList<LocalProgramItem> list = new ArrayList<>();
        try {
            // Uses getWritableDatabase directly rather than getSycSqlite. Any exception is only
            // logged, and the rows collected so far are returned, possibly none.
            SQLiteDatabase db = getWritableDatabase();
            String[] exp = new String[]{ProgrameTV.ProgramTable.program_id,ProgrameTV.ProgramTable.program_workouts,ProgrameTV.ProgramTable.plan_opus_count,ProgrameTV.ProgramTable.USERID};
            // Columns are read by position below: 0 programId, 1 programWorkouts, 2 opusCount, 3
            // user_id.
            Cursor cursor = db.query(ProgramTable.TB_NAME, exp, ProgrameTV.ProgramTable.plan_state + "=?", new String[]{program_state_doing + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    LocalProgramItem item = new LocalProgramItem();
                    item.packagename = cursor.getString(0);
                    item.workcount = cursor.getInt(1);
                    item.opuscount = cursor.getInt(2);
                    item.uid = cursor.getString(3);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteDb()
    {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause removes every row while keeping the table.
        db.delete(ProgramTable.TB_NAME,null,null);
    }

}
