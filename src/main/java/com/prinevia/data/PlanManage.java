/*
 * Keeps the program catalogue in a singleton SQLite database, "programList", with a single table
 * keyed by program id. downloadSist copies the per-language program list XML from the server into
 * the private file programList.xml, and sycnPistDatabase then parses that file and replaces one
 * row per program element. A local version number per language lives in the "PistVode"
 * preferences, where -1 means no synced list, and getInstence empties the table whenever it sees
 * -1. Likes, like totals and collected program ids are kept in a preferences file named after this
 * class plus the current member id, so each member has their own.
 */
package com.prinevia.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import com.rendalor.res.YogaResManager;
import com.net.tool.ServerRootURLConfigure;
import com.tools.FomartTool;
import com.tools.SycSqlite;
import com.user.mode.Member;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PlanManage extends SQLiteOpenHelper {
	SQLiteDatabase mDatabase;
	static PlanManage mProgramManage;
	Context mContext;
	/**
	 * Shared between downloadSist and stopDownloadSist so another thread can disconnect a running
	 * download.
	 */
	HttpURLConnection mHttpURLConnection;
	private PlanManage(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}
	
	public static final class ProgramTable{
		public static final String ID = "_id";
		public static final String TB_NAME = "ProgramTable";
		public static final String program_type = "programType";
		public static final String program_id = "programId";
		public static final String program_install_vc = "programInstallVc";
		public static final String ICON_STATE = "icon_state";
		public static final String price = "price";
		public static final String program_permission = "programPermission";
		public static final String program_info = "programInfo";
		public static final String program_keywords = "programKeywords";
		public static final String program_level = "programLevel";
		public static final String program_title = "programTitle";
		public static final String program_state = "programState";
		public static final String program_vc = "programVc";
		public static final String program_icon = "programIcon";
		public static final String program_weeks = "programWeeks";
		public static final String program_workouts = "programWorkouts";
		public static final String program_difficulty = "programDifficulty";
	}
	
	/**
	 * Marks the local list as unsynced before creating the table, so after onCreate or onUpgrade
	 * the data will be fetched again; program_id is the primary key, so a replace with the same id
	 * overwrites the row.
	 */
	private void creatProgramTable(SQLiteDatabase db){
		setLocalVode(-1);
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ProgramTable.TB_NAME+" ("+ProgramTable.ID + " INTEGER,"
				+ProgramTable.program_type+ " text,"
				+ProgramTable.program_id+" text PRIMARY KEY,"
				+ProgramTable.program_install_vc+" INTEGER NOT NULL DEFAULT -1,"
				+ProgramTable.program_keywords+" text,"
				+ProgramTable.program_title+" text,"
				+ProgramTable.program_level+" INTEGER,"
				+ProgramTable.program_permission+" text,"
				+ProgramTable.program_state+" text,"
				+ProgramTable.program_info+" text,"
				+ProgramTable.program_vc +" INTEGER,"
				+ProgramTable.program_icon+" text,"
				+ProgramTable.ICON_STATE+" text,"
				+ProgramTable.price+" text,"
				+ProgramTable.program_weeks+" INTEGER,"
				+ProgramTable.program_workouts+" INTEGER,"
				+ProgramTable.program_difficulty+" FLOAT)");
	}
	
	public void updateWgt(String program_id,float wight){
		ContentValues mContentValues = new ContentValues();
		mContentValues.put(ProgramTable.program_difficulty, wight);
		getSycSqlite(mContext).update(ProgramTable.TB_NAME, mContentValues, ProgramTable.program_id+"=?", new String[]{program_id});
	}

	/**
	 * Returns 0 when no row has that program id.
	 */
	public float getProgramWgt(String program_id){
		Cursor cursor = getSycSqlite(mContext).query(ProgramTable.TB_NAME, new String[]{ProgramTable.program_difficulty}, ProgramTable.program_id+"=?", new String[]{program_id}, null, null, null);
		float wgt =0;
		if(cursor.moveToFirst()){
			wgt = cursor.getFloat(0);
		}
		cursor.close();
		return wgt;
	}
	/**
	 * Closes the open database, deletes its file and clears the version preferences; the next
	 * getSycSqlite reopens the database and getWritableDatabase recreates it through onCreate.
	 */
	public void clearDB(){
		if(mDatabase != null){
			mDatabase.close();
		}
		mContext.deleteDatabase("programList");
		SharedPreferences pistvodeSharedPreferences = mContext.getSharedPreferences("PistVode",
				Context.MODE_PRIVATE);
		pistvodeSharedPreferences.edit().clear().commit();
	}
	
	public int getServerVode() throws IOException {
		return ServerRootURLConfigure.getServerRootURLConfigure(mContext).getProgramVc();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creatProgramTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE "+ProgramTable.TB_NAME);
		creatProgramTable(db);
	}

	public int getLocalVode(){
		SharedPreferences pistvodeSharedPreferences = mContext.getSharedPreferences("PistVode",
				Context.MODE_PRIVATE);
		// The key ends with the current language, so each language has its own version and -1 is
		// returned when none was saved.
		int vodeInt = pistvodeSharedPreferences.getInt("vc1"+YogaResManager.getInstance(mContext).getLang(), -1);
		return vodeInt;
	}
	
	public void setLocalVode(int vc){
		SharedPreferences pistvodeSharedPreferences = mContext.getSharedPreferences("PistVode",Context.MODE_PRIVATE);
		// Clearing the whole file first leaves only the current language's version stored; every
		// other language reads back -1 afterwards.
		pistvodeSharedPreferences.edit().clear().commit();
		pistvodeSharedPreferences.edit().putInt("vc1"+YogaResManager.getInstance(mContext).getLang(), vc).commit();
	}
	
	/**
	 * The language string is joined straight onto program_list.xml with no separator, after the
	 * session root URL and "yoga_xml/".
	 */
	public String getPistUrl(){
		return ServerRootURLConfigure.getServerRootURLConfigure(mContext).getSessionRootURL()+"yoga_xml/"+
				YogaResManager.getInstance(mContext).getLang()+
				"program_list.xml";
	}
	
	public void downloadSist() throws IOException{
		URL url = new URL(getPistUrl());
		mHttpURLConnection = (HttpURLConnection)url.openConnection();
		InputStream inputStream = null;
		OutputStream fileOutputStream = null;
		try{
		inputStream = mHttpURLConnection.getInputStream();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		// The old copy is deleted before writing, so a failed download leaves no list file behind.
		mContext.deleteFile("programList.xml");
		fileOutputStream = mContext.openFileOutput("programList.xml", Context.MODE_PRIVATE);
		int offset;
		int size = 1024;
		byte[] buffer = new byte[size];
		
		// Copies in chunks of up to 1 KB until read returns -1 at end of stream.
		while((offset = bufferedInputStream.read(buffer))!=-1){
			fileOutputStream.write(buffer, 0, offset);
			System.out.println("offset="+offset);
		}
		fileOutputStream.flush();
		bufferedInputStream.close();
		}finally{
			// Nested finally blocks make sure the input stream is closed and the connection
			// disconnected even if closing an earlier stream throws.
			try{
				if(fileOutputStream != null){
					fileOutputStream.close();
				}
			}finally{
				try{
					if(inputStream != null){
						inputStream.close();
					}
				}finally{
					mHttpURLConnection.disconnect();
				}
			}
		}
	}
	
	/**
	 * Disconnecting from another thread makes a read blocked in downloadSist end with an
	 * exception.
	 */
	public void stopDownloadSist() throws IOException{
		if(mHttpURLConnection != null){
			mHttpURLConnection.disconnect();
		}
	}
	
	//更新数据库
	public void sycnPistDatabase() throws XmlPullParserException, IOException{
		// Needs programList.xml written by downloadSist; each program element's attribute names
		// are used directly as column names, so they must match the ProgramTable columns.
		InputStream inputStream = mContext.openFileInput("programList.xml");
		try {
		XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, "utf-8");
        int eventType = pullParser.getEventType();
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                if ("program".equals(pullParser.getName())) {
                	ContentValues mContentValues = new ContentValues();
                	for(int i=0;i<pullParser.getAttributeCount();i++){
                		mContentValues.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                	}
                	// Replace rather than insert, so syncing again updates existing programs by
                	// their primary key instead of failing on duplicates.
                	getSycSqlite(mContext).replace(ProgramTable.TB_NAME, null, mContentValues);
                }
                break;

            default:

                break;
            }
            eventType = pullParser.next();
        }
        } finally {
            inputStream.close();
        }
	} 
	
	/**
	 * Creates the helper on first use with the first context passed, at schema version 10; on
	 * every call, a local version of -1 empties the program table so stale rows are not shown
	 * before a sync.
	 */
	public static PlanManage getInstence(Context context){
		if(mProgramManage==null){
			mProgramManage = new PlanManage(context, "programList", null, 10);
		}
		if(mProgramManage.getLocalVode()==-1){
			mProgramManage.setLocalVode(-1);
			mProgramManage.getSycSqlite(context).delete(ProgramTable.TB_NAME, null, null);
		}
		return mProgramManage;
	}
	
	/**
	 * Synchronized so two threads cannot open the database at once; it reopens it after clearDB or
	 * any other close, and wraps it in a new SycSqlite on each call.
	 */
	public synchronized SycSqlite getSycSqlite(Context context){
		if(mDatabase==null || !mDatabase.isOpen()){
			mDatabase =getWritableDatabase(); 
		}
		return new SycSqlite(mDatabase);
	}
	
	/**
	 * A null member id becomes an empty string, so data without a logged-in member goes to the
	 * file named after the class alone.
	 */
	private String getSfName(){
		String userId = Member.getInstenc(mContext).getMyId();
		if(userId==null){
			userId = "";
		}
		return getClass().getSimpleName()+userId;
	}
	
	public boolean isLiked(String program_id){
		return mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
				getBoolean("checkLiked"+program_id, false);
	}
	
	public String getLikedCount(String program_id){
		int total = getLikedTotal(program_id);
		return FomartTool.format4(total+"");
	}
	
	public int getLikedTotal(String program_id){
		return mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
				getInt("likedTotal"+program_id, 100);
	}
	
	public boolean isCollected(String program_id){
		return mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
				getBoolean("checkCollected"+program_id, false);
	}
	
	public void setLiked(String program_id,boolean value){
		mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
				edit().putBoolean("checkLiked"+program_id, value).commit();
	}
	
	public void setLikedCount(String program_id,int value){
		mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
		edit().putInt("likedTotal"+program_id, value).commit();
	}
	
	public void setCollected(String program_id,boolean value){
		// Also keeps the comma-separated list of collected ids in step with the flag.
		mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE).
		edit().putBoolean("checkCollected"+program_id, value).commit();
		if(value){
			saveCollectedIds(program_id);
		}else{
			removeCollectedIds(program_id);
		}
	}
	
	private void saveCollectedIds(String program_id){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		// The list is stored as "a,b," with a trailing comma; a leading comma is added so every
		// id, the first included, can be matched as ",id,".
		String id = ","+mSharedPreferences.getString("pld", "");
		id = id.replace(","+program_id+",", ",").substring(1);
		// Example: stored "p1,p2,", saving p1 gives ",p1,p2,", then ",p2,", then "p2,", then
		// "p2,p1,"; an id is never listed twice and a re-collected one moves to the end.
		id += program_id+",";
		mSharedPreferences.edit().putString("pld", id).commit();
	}
	
	private void removeCollectedIds(String program_id){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		String id = ","+mSharedPreferences.getString("pld", "");
		// Example: stored "p1,p2,", removing p2 gives ",p1,p2,", then ",p1,", then "p1,"; an id
		// that is not listed leaves the string unchanged.
		id = id.replace(","+program_id+",", ",").substring(1);
		mSharedPreferences.edit().putString("pld", id).commit();
	}
	
	public List<String> getCollectedIds(){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		String id = mSharedPreferences.getString("pld", "");
		String[] ids = id.split(",");
		List<String> mList = new ArrayList<String>();
		for(String string:ids){
			// Skips empty pieces, so an empty stored string yields an empty list.
			if(!string.equals(",") && !string.equals("")){
				mList.add(string);
			}
			Log.d("getCollectedIds", "id="+string);
		}
		return mList;
	}
	
	/**
	 * Counts through getCollectedIds, so the preferences are read and split on each call.
	 */
	public int getCollectedCount(){
		return getCollectedIds().size();
	}
}
