/*
 * Keeps one shared handle to the private SQLite database public.db, creates its item table on
 * first open, and reads stored icon values from it. getInstence builds the instance lazily and
 * opens the database with the first context given; later calls only replace the stored context.
 * release closes the database and clears the instance, so the next getInstence reopens it.
 */
package com.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PublicDBManager {
	static PublicDBManager sInstance;
	Context mContext;
	SQLiteDatabase mSqLiteDatabase;
	private PublicDBManager(Context context){
		mContext = context;
		initSqliteDB();
	}
	
	public static PublicDBManager getInstence(Context context){
		if(sInstance==null){
			sInstance = new PublicDBManager(context);
		}
		sInstance.mContext = context;
		return sInstance;
	}
	
	private void initSqliteDB(){
		mSqLiteDatabase = mContext.openOrCreateDatabase(
						"public.db", 
						Context.MODE_PRIVATE, 
						null);
		 
		StringBuffer buff = new StringBuffer();
		buff.append("CREATE TABLE IF NOT EXISTS ");
		buff.append(ItemTable.TB_NAME);
		buff.append(" (");
		buff.append(ItemTable._ID);
		buff.append(" INTEGER PRIMARY KEY autoincrement not null,");
		buff.append(ItemTable.DATA);
		buff.append(" text,");
		buff.append(ItemTable.ICON);
		buff.append(" text,");
		buff.append(ItemTable.EXTR);
		buff.append(" text,");
		buff.append(ItemTable.TYPE);
		buff.append(" text,");
		buff.append(ItemTable.KEY);
		buff.append(" text");
		buff.append(")");
       	// i:buff数据库语句
		mSqLiteDatabase.execSQL(buff.toString());
	}
	
	public void release(){
		mSqLiteDatabase.close();
		sInstance = null;
	}
	
	/**
	 * Each call wraps the same open database in a new SycSqlite, so the result cannot be used
	 * after release.
	 */
	public SycSqlite getSycSqlite(){
		return new SycSqlite(mSqLiteDatabase);
	}
	
	public static class ItemTable{
		public static final String TB_NAME = "ItemTable";
		public static final String _ID = "_id";
		public static final String DATA = "date";
		public static final String ICON = "icon";
		
		public static final String EXTR = "EXTR";
		public static final String TYPE = "TYPE";
		public static final String KEY = "key";
	}
	
	/**
	 * The filter compares icon with the text 'null'; rows whose icon is SQL NULL are left out as
	 * well, because that comparison is never true. The array is sized from the cursor count and
	 * filled in cursor order.
	 */
	public String[] getBufferIcon(){
		Cursor cursor = getSycSqlite().query(ItemTable.TB_NAME, 
				new String[]{ItemTable.ICON}, 
				ItemTable.ICON+"!='null'", 
				null, null, null,null);
		String[] data = new String[cursor.getCount()];
		int i = 0; 
		while (cursor.moveToNext()) {
			data[i] = cursor.getString(0);
			i++;
		}
		
		cursor.close();
		return data;
	}
}
