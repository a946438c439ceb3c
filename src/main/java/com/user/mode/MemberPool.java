/*
 * Caches user records, keyed by user id, in one table of a private SQLite database named after the
 * class. A single pool instance holds the application context, and one static database handle
 * opens on first use and reopens whenever it is found closed. Every public operation wraps that
 * handle in a fresh SycSqlite. insetUser overwrites any row with the same id, updateUser changes
 * only an existing row, and getUserDBs returns all rows.
 */
package com.user.mode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.SycSqlite;

import java.util.ArrayList;
import java.util.List;

public class MemberPool {
	static  MemberPool mPool;
       private static  final class UserTable{
    	   public final static String TB_NAME="UserTABLE";
    	   public final static String USERID="userId";
    	   public final static String NICENAME="nice_name";
    	   public final static String THUMBNAIL="thumbnail";
    	   public final static String EMAIL="email";
       }
       
       
	private MemberPool (){
		
	}
	public static MemberPool getInstancMemberPool(Context context){
		// assert runs only when assertions are enabled; a null context otherwise fails at
		// getApplicationContext.
		assert context!=null;
		synchronized (MemberPool.class) {
			if (mPool==null) {
				mPool=new MemberPool();
			}
			mPool.mContext=context.getApplicationContext();
		}
		return mPool;
	}
	 Context mContext;
	 static SQLiteDatabase mdbsql;
	private SycSqlite getSqlite(){
		if (mdbsql==null||!mdbsql.isOpen()) {
		// getClass().getSimpleName() makes the file MemberPool.db at version 1, and onCreate
		// builds the table when that file is first created.
		mdbsql=new UserDBSQL(mContext, getClass().getSimpleName()+".db", null, 1).getWritableDatabase();
		}
		return new SycSqlite(mdbsql);
	}
	
	private  class UserDBSQL extends SQLiteOpenHelper{

		public UserDBSQL(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			creatUserTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
	
	private void creatUserTable(SQLiteDatabase db){
		// The email column is declared INTEGER, but SQLite keeps text that does not look numeric
		// as text, so email strings come back unchanged.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+UserTable.TB_NAME+" "+
				"("
				+UserTable.THUMBNAIL+" text,"
				+UserTable.NICENAME+" text,"
				+UserTable.EMAIL+" INTEGER,"
				+UserTable.USERID+" text PRIMARY KEY"
				+")"
				);
	}
	/**
	 * Not static, so each instance is built from a pool, as pool.new UserDB().
	 */
	public class UserDB{
		public String mThumbnail;
		public String mUserId;
		public String mUserName;
		public String mEmail;
		
	}
	public void insetUser(UserDB user){
		ContentValues values =new ContentValues();
		values.put(UserTable.THUMBNAIL, user.mThumbnail);
		values.put(UserTable.USERID, user.mUserId);
		values.put(UserTable.NICENAME, user.mUserName);
		values.put(UserTable.EMAIL, user.mEmail);
		// REPLACE on the userId primary key overwrites an existing row with the same id instead of
		// adding a duplicate.
		getSqlite().replaceOrThrow(UserTable.TB_NAME, null, values);
		
	}
 public void updateUser(UserDB user){
	 ContentValues values =new ContentValues();
		values.put(UserTable.THUMBNAIL, user.mThumbnail);
		values.put(UserTable.USERID, user.mUserId);
		values.put(UserTable.NICENAME, user.mUserName);
		values.put(UserTable.EMAIL, user.mEmail);
		// Matches on userId. When no row has that id nothing is written, so new users must go
		// through insetUser.
		getSqlite().update(UserTable.TB_NAME, values, UserTable.USERID+"=?", new String[]{user.mUserId});
	}
	
	public void deletUserDB(UserDB user){
		getSqlite().delete(UserTable.TB_NAME, UserTable.USERID+"=?", new String[]{user.mUserId});
	}
	
	
	public List<UserDB> getUserDBs(){
		List<UserDB> userDBs= new ArrayList<MemberPool.UserDB>();
		// The projection order fixes the indexes read below: 0 id, 1 name, 2 thumbnail, 3 email.
		// No ordering is requested, and an empty table yields an empty list.
		Cursor cursor =getSqlite().query(UserTable.TB_NAME, new String[]{UserTable.USERID,UserTable.NICENAME,UserTable.THUMBNAIL,UserTable.EMAIL}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			UserDB userDB =new UserDB();
			userDB.mEmail=cursor.getString(3);
			userDB.mUserId=cursor.getString(0);
			userDB.mThumbnail=cursor.getString(2);
			userDB.mUserName=cursor.getString(1);
			userDBs.add(userDB);
		}cursor.close();
		return userDBs;
		
	}
}
