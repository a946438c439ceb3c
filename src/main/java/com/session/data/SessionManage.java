/*
 * Singleton SQLite helper holding a catalog of session packages in four tables, plus per-user
 * preferences for likes, collections and activity lists. The catalog is refreshed in two steps:
 * downloadSist saves the language-specific XML list to a private file, then updateSLite parses it
 * and upserts rows, recording each package's installed plugin version. A version number in the
 * "SistVode" preferences, keyed by language, tracks the local catalog. A value of -1 makes
 * getInstence wipe all four tables. The static database is shared, reopened lazily by
 * getDatabaseInstence and wrapped in a new SycSqlite on each call.
 */
package com.session.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SessionManage extends SQLiteOpenHelper {
	
	/**
	 * Return values of getSessionState.
	 */
	public static final int SESSION_STATE_FREE=100;
	public static final int SESSION_STATE_INSTALL=200;
	public static final int SESSION_STATE_PRO=300;
	public static final int SESSION_STATE_UPDATE=400;
	/**
	 * Created once; getInstence replaces its mContext on every call.
	 */
	static SessionManage manage;
	Context mContext;
	/**
	 * Shared by all callers; closed by clearDB and reopened on the next getDatabaseInstence call
	 * because isOpen is then false.
	 */
	static SQLiteDatabase database;
	/**
	 * Connection of the last downloadSist call, kept as a field so stopDownloadSist can disconnect
	 * it.
	 */
	HttpURLConnection mHttpURLConnection;

	/**
	 * Column names match the CREATE TABLE statement, and updateSLite copies XML attributes
	 * straight into them, so attribute names must equal these names. session_pakage is the primary
	 * key, so replace calls overwrite the row for the same package.
	 */
	public static class SessionTable {
		public final static String TB_NAME = "SessionTable";
		public static final String ID = "_id";
		public static final String session_url = "session_url";
		public static final String session_tv_url = "session_tv_url";
		public static final String session_pakage = "session_pakage";
		public static final String session_period = "session_period";
		public static final String session_tapy = "session_tapy";
		public static final String session_info = "session_info";
		public static final String session_permission = "session_permission";
		public static final String session_title = "session_title";
		public static final String session_icon = "session_icon";
		public static final String keyword = "keyword";
		public static final String session_flag = "session_flag";
		public static final String session_ic = "session_ic";
		public static final String session_visble="session_visble";
		public static final String session_difficulty="session_difficulty";
		public static final String session_vc="session_vc";
		
	}
	
	public static class RecommendTable {
		public final static String TB_NAME = "RecommendTable";
		public final static String session_wgt = "session_wgt";
		public final static String session_pakage = "session_pakage";
	}
	
	public static class PlacardTable {
		public final static String TB_NAME = "PlacardTable";
		public final static String session_uri = "uri";
		public final static String session_pakage = "session_pakage";
	}
	
	public static class MySessionTable {
		public final static String TB_NAME = "MySessionTable";
		public final static String session_position = "session_position";
		public final static String session_pakage = "session_pakage";
	}
	
	/**
	 * Closing first lets the file be deleted. Clearing "SistVode" makes the next getLocalVode
	 * return -1, so the next getInstence also wipes the tables.
	 */
	public void clearDB() {
		if (database != null) {
			database.close();
		}
			mContext.deleteDatabase("SessionManage.db");
			SharedPreferences sp=mContext.getSharedPreferences("SistVode", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
	}

	/**
	 * Database version 10; a change of this number runs onUpgrade.
	 */
	public static SessionManage getInstence(Context context) {
		if (manage == null) {
			manage = new SessionManage(context, "SessionManage.db", null, 10);
		}
		// mContext must be set before the first database open, because onCreate calls
		// setLocalVode, which reads it.
		manage.mContext = context;
		// Setting -2 afterwards makes the wipe happen once. setLocalVode clears the whole file, so
		// only one language key exists at a time; switching language makes this lookup -1 again
		// and wipes the catalog.
		if (manage.getLocalVode() == -1) {
			manage.getDatabaseInstence().delete(SessionTable.TB_NAME, null, null);
			manage.getDatabaseInstence().delete(RecommendTable.TB_NAME, null, null);
			manage.getDatabaseInstence().delete(PlacardTable.TB_NAME, null, null);
			manage.getDatabaseInstence().delete(MySessionTable.TB_NAME, null, null);
			manage.setLocalVode(-2);
		}
		return manage;
	}
	
	
	/**
	 * Synchronized so concurrent callers do not open the shared database twice.
	 */
	public synchronized SycSqlite getDatabaseInstence(){
		if(database==null||!database.isOpen()){
			database=getWritableDatabase();
		}
		return new SycSqlite(database);
	}

	private SessionManage(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creatAllTable(db);
	}
	
	/**
	 * Storing -2 first means a freshly created database is not wiped by getInstence.
	 */
	private void creatAllTable(SQLiteDatabase db){
		setLocalVode(-2);
		db.execSQL("CREATE TABLE IF NOT EXISTS SessionTable (_id INTEGER,"
				+ "session_url text,session_tv_url text,session_pakage text PRIMARY KEY,"
				+ "session_period text,session_tapy text,session_info text,"
				+ "session_permission text,session_title text,session_icon text,keyword text,session_flag text,session_ic INTEGER NOT NULL DEFAULT -1,session_visble INTEGER NOT NULL DEFAULT 1,session_difficulty FLOAT,session_vc INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS MySessionTable (_id INTEGER,"
				+ "session_position INTEGER,session_pakage text PRIMARY KEY)");
		db.execSQL("CREATE TABLE IF NOT EXISTS RecommendTable (_id INTEGER,"
				+ "session_wgt INTEGER,session_pakage text PRIMARY KEY)");
		db.execSQL("CREATE TABLE IF NOT EXISTS PlacardTable (_id INTEGER,"
				+ "uri INTEGER,session_pakage text PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only SessionTable rows are cleared; the other tables keep their data, and CREATE TABLE
		// IF NOT EXISTS leaves existing schemas unchanged.
		db.delete(SessionTable.TB_NAME, null, null);
		creatAllTable(db);
	}

	/**
	 * 获得最新的Vc版本
	 * 
	 * @return
	 * @throws IOException
	 */
	public int getServerVode() throws IOException {
		// Delegates to the server configuration.
		return ServerRootURLConfigure.getServerRootURLConfigure(mContext).getSessionVc();
	}

	public int getLocalVode() {
		SharedPreferences sp=mContext.getSharedPreferences("SistVode", Context.MODE_PRIVATE);
		// Key is "vc1" followed by the current language; -1 when no value is stored.
		int vc=sp.getInt("vc1"+YogaResManager.getInstance(mContext).getLang(), -1);
		Log.d(getClass().getSimpleName(), "getLocalVode=" + vc);
		return vc ;
	}

	public void setLocalVode(int vode) {
		Log.d(getClass().getSimpleName(), "setLocalVode=" + vode);
		SharedPreferences sp=mContext.getSharedPreferences("SistVode", Context.MODE_PRIVATE);
		// Clearing before the put leaves only the current language's key in the file.
		sp.edit().clear().commit();
		sp.edit().putInt("vc1"+YogaResManager.getInstance(mContext).getLang(), vode).commit();
	}

	/**
	 * 获得在线嘚XML URL。
	 * 
	 * @return
	 */
	public String getSistUrl() {
		// For a language string L this yields root + "yoga_xml/" + L + "session_list.xml", with no
		// separator between L and the file name.
		return ServerRootURLConfigure.getServerRootURLConfigure(mContext).getSessionRootURL()+"yoga_xml/"
		    +YogaResManager.getInstance(mContext).getLang()+"session_list.xml";
	}

	/**
	 * 下载XML
	 * @throws IOException 
	 */
	public void downloadSist() throws IOException {
			// Deleting first means that if the request fails, no old list remains and a later
			// updateSLite fails to open the file.
			mContext.deleteFile("SessionList.xml");
			URL url = new URL(getSistUrl());
			mHttpURLConnection = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			BufferedInputStream bis = null;
			OutputStream os = null;
			try {
			is = mHttpURLConnection.getInputStream();
			bis = new BufferedInputStream(is);
			os = mContext.openFileOutput("SessionList.xml",
					Context.MODE_PRIVATE);
			byte[] bt = new byte[1024];
			int count = 0;
			// Copies the response in 1024-byte chunks until the stream ends.
			while ((count = bis.read(bt)) != -1) {
				os.write(bt, 0, count);
				System.out.println("offset=" + count);
			}
			os.flush();
			os.close();
			} finally {
			// Runs on success and on failure, so streams are closed and the connection released
			// either way.
			closeQuietly(bis);
			closeQuietly(is);
			closeQuietly(os);
			mHttpURLConnection.disconnect();
			}
	}

	/**
	 * Accepts null and ignores close errors, so one failing stream does not stop the others from
	 * closing.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	public void stopDownloadSist(){
		// Null until the first downloadSist call.
		if(mHttpURLConnection!=null){
			mHttpURLConnection.disconnect();
		}
	}

	/**
	 * 更新数据库
	 * @throws IOException 
	 * @throws NameNotFoundException 
	 * @throws XmlPullParserException 
	 */
	public void updateSLite() throws PackageManager.NameNotFoundException, IOException, XmlPullParserException  {

		String nodeName;

			// Reads the file written by downloadSist; throws if it has not been downloaded.
			InputStream is = mContext.openFileInput("SessionList.xml");
			try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					nodeName = parser.getName();
					// A Session row also gets session_ic, the installed version reported for its
					// package. Any value above zero adds the package to MySessionTable, keeping
					// its existing position.
					if (nodeName.equals("Session")) {
						ContentValues values = new ContentValues();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							values.put(parser.getAttributeName(i),
									parser.getAttributeValue(i));
						}
						String pkgname =values.getAsString(SessionTable.session_pakage);
						int ic = getPlugVc(pkgname);
						values.put(SessionTable.session_ic, ic);
						if(ic>0){
							this.appentMySession(pkgname);
						}
						long startTime=System.currentTimeMillis();
						getDatabaseInstence().replaceOrThrow(SessionTable.TB_NAME, null, values);
						Log.d("insert","insert"+(System.currentTimeMillis()-startTime));
						
					}else if(nodeName.equals("recommand")){
						ContentValues values = new ContentValues();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							values.put(parser.getAttributeName(i),
									parser.getAttributeValue(i));
						}
						getDatabaseInstence().replaceOrThrow(RecommendTable.TB_NAME, null, values);
					}else if(nodeName.equals("placard")){
						ContentValues values = new ContentValues();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							values.put(parser.getAttributeName(i),
									parser.getAttributeValue(i));
						}
						getDatabaseInstence().replaceOrThrow(PlacardTable.TB_NAME, null, values);
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("Session")) {
						
					}
					break;
				default:
					break;
				}
				type = parser.next();
			}
			} finally {
			// Closed even when parsing or an insert throws.
			is.close();
			}
	}
	

	public boolean plugIsInstall(String pckName) {
		YogaResManager manager=YogaResManager.getInstance(mContext);
		return manager.isInstallPlugs(pckName);
	}
	
	public int getPlugVc(String pckName){
		return YogaResManager.getInstance(mContext).getPlugVc(pckName);
	}
	
	public String[] getAllPlugs() {
		// Grouping by package gives one entry per package, ordered by highest session_ic first. An
		// empty table yields an empty array.
		Cursor cursor = getDatabaseInstence().query(
				SessionTable.TB_NAME,
				new String[] { SessionTable.session_pakage }, null, null, SessionTable.session_pakage, null,
				SessionTable.session_ic+" desc");
		String[] pkg = new String[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < pkg.length; i++) {
			pkg[i] = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return pkg;
	}

	/**
	 * 获得当前Session的安装状态。<br>
	 * @param session_permission 专业/免费
	 * @param member 用户
	 * @param session_pakage 包名
	 * @return SESSION_STATE_FREE, SESSION_STATE_INSTALL or SESSION_STATE_PRO
	 */
	public int getSessionState(String session_permission,Member member,String session_pakage){
		// Pro members get only INSTALL or FREE, whatever the permission. Others see PRO for any
		// "pro" session even if installed. Example: non-pro, "free", installed gives
		// SESSION_STATE_INSTALL.
		boolean isInstall=YogaResManager.getInstance(mContext).isInstallPlugs(session_pakage);
		if(member.isPro(mContext)){
			if(isInstall){
				return SESSION_STATE_INSTALL;
			}else{
				return SESSION_STATE_FREE;
			}
		}else{
			if(session_permission.equals("pro")){
				return SESSION_STATE_PRO;
			}else{
				if(isInstall){
			 		return SESSION_STATE_INSTALL;
				}else{
					return SESSION_STATE_FREE;
				}
		   }
		}
	}
	
	
	public String getPlugTitle(String session_pakage){
		// Returns null when the package has no row.
		Cursor cursor = getDatabaseInstence().query(
				SessionTable.TB_NAME,
				new String[] { SessionTable.session_title },
				SessionTable.session_pakage + "=?", new String[] { session_pakage },
				SessionTable.session_pakage, null, null);
		String title = null;
		if (cursor.moveToFirst()) {
			title = cursor.getString(0);
		}
		cursor.close();
		return title;
	}
	public String getTypeTitle(String session_pakage){
		// Same lookup as getPlugTitle but for session_tapy; null when absent.
		Cursor cursor = getDatabaseInstence().query(
				SessionTable.TB_NAME,
				new String[] { SessionTable.session_tapy },
				SessionTable.session_pakage + "=?", new String[] { session_pakage },
				SessionTable.session_pakage, null, null);
		String title = null;
		if (cursor.moveToFirst()) {
			title = cursor.getString(0);
		}
		cursor.close();
		return title;
	}
	public String getTypeCn(String session_tapy){
		// Any other value, including null, falls to the last label.
		if("Weight Loss".equals(session_tapy)){
			return "瘦身塑形";
		}else if("Body Part".equals(session_tapy)){
			return "部位打造";
		}
		return "进阶技能";
	}
	
	
	public void appentMySession(String session_pakage){
		// An existing entry keeps its position; a new one starts at 1.
		Cursor cursor = getDatabaseInstence().query(MySessionTable.TB_NAME,
				new String[] {MySessionTable.session_position }, MySessionTable.session_pakage
						+ "=?", new String[] { session_pakage }, null, null, null);
		int pos=1;
		if (cursor.moveToFirst()) {
			pos=cursor.getInt(0);
		}
		cursor.close();
		setMySession(session_pakage, pos);
	}
	
	private void setMySession(String session_pakage,int pos){
			// Replace on the package key updates the position of an existing entry instead of
			// adding a second row.
			ContentValues values=new ContentValues();
			values.put(MySessionTable.session_pakage,session_pakage);
			values.put(MySessionTable.session_position,pos);
			getDatabaseInstence().replaceOrThrow(MySessionTable.TB_NAME, null, values);
	}
	
	public void setTopMySession(String session_pakage){
		// Highest position plus one: positions 1 and 3 give 4; an empty table gives 2 because pos
		// starts at 1.
		Cursor cursor = getDatabaseInstence().query(MySessionTable.TB_NAME,
				new String[] {MySessionTable.session_position }, null, null, null, null, MySessionTable.session_position+" desc");
		int pos=1;
		if (cursor.moveToFirst()) {
			pos=cursor.getInt(0);
		}
		cursor.close();
		setMySession(session_pakage, pos+1);
	}
	
	public void removeMySession(String session_pakage){
		getDatabaseInstence().delete(MySessionTable.TB_NAME,MySessionTable.session_pakage + "=?", new String[] { session_pakage });
	}
	
	
	public String getSessionActList(String session_pakage){
		// Per-user preferences file from getSfName; returns "" when nothing is stored.
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		return sp.getString(session_pakage+"actList", "");
	}
	
	public void setSessionActList(String session_pakage,String actList){
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		sp.edit().putString(session_pakage+"actList", actList).commit();
	}
	
	public boolean sessionInfoEnble(String  session_pakage){
		boolean enble=false;
		try{
			// Tests whether the private file package + ".info.xml" exists by opening and closing
			// it; any exception leaves false.
			mContext.openFileInput(session_pakage+".info.xml").close();
			enble=true;
		}catch(Exception e){
			
		}
		return enble;
	}
	
 private String getSfName(){
	// The file is "SessionManage" plus the member id; a null id gives plain "SessionManage",
	// shared by every signed-out state.
	String myId=Member.getInstenc(mContext).getMyId();
	if(myId==null)
			myId="";
	return getClass().getSimpleName()+myId;
}
	
	public boolean isLiked(String id){
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		return sp.getBoolean("checkLiked"+id, false);
	}
	
	public int getLikedTotal(String id){
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		// 100 is returned when no count is stored.
		return sp.getInt("likedTotal"+id, 100);
	}
	
	public String getLikedCount(String id){
		int count=getLikedTotal(id);
		return FomartTool.format4(count+"");
	}
	
	public boolean isCollected(String id){
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		return sp.getBoolean("checkCollected"+id, false);
	}
	
	public void setLiked(String id,boolean is){
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		sp.edit().putBoolean("checkLiked"+id,is).commit();
	}

	public void setLikedCount(String id,int count){
		Log.d(getClass().getSimpleName(),"id="+id+" count="+count);
		SharedPreferences sp=mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		sp.edit().putInt("likedTotal"+id, count).commit();
	}
	
	
	public void setCollected(String id,boolean is) {
		// Keeps the flag and the ordered id list in step.
		SharedPreferences sp = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		sp.edit().putBoolean("checkCollected" + id, is).commit();
		if (is) {
			saveCollectedIds(id);
		} else {
			removeCollectedIds(id);
		}
	}

	/**
	 * The list is comma-terminated. With "a,b," adding "a": ",a,b," becomes ",b,", then "b,", then
	 * "b,a,", so re-collecting moves an id to the end without duplicating it. From "" the result
	 * is "a,".
	 */
	private void saveCollectedIds(String id) {
		SharedPreferences sp = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		String ids = sp.getString("sld", "");
		ids = ("," + ids).replace("," + id + ",", ",").substring(1);
		ids += id + ",";
		sp.edit().putString("sld", ids).commit();
	}

	private void removeCollectedIds(String id) {
		SharedPreferences sp = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		String ids = sp.getString("sld", "");
		// Same removal as saveCollectedIds without the append: removing "b" from "b,a," gives
		// "a,".
		ids = ("," + ids).replace("," + id + ",", ",").substring(1);
		sp.edit().putString("sld", ids).commit();
	}

	public List<String> getCollectedIds() {
		SharedPreferences sp = mContext.getSharedPreferences(getSfName(), Context.MODE_PRIVATE);
		String ids = sp.getString("sld", "");
		// split drops the trailing empty string, and the filter below drops any other empty
		// entries.
		String[] arrId = ids.split(",");
		List<String> sls = new ArrayList<String>();
		for (String id:arrId) {
			if(!id.equals(",")&&!id.equals("")){
				sls.add(id);
			}
			Log.d("getCollectedIds","id="+id);
		}
		return sls;
	}

	public int getCollectedCount() {
		return getCollectedIds().size();
	}
}
