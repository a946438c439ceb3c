/*
 * A process-wide singleton that serves server addresses, version numbers and feature flags. All of
 * them come from one JSON string stored in SharedPreferences, and each getter parses it again and
 * returns a fixed default on any exception, such as missing content, bad JSON or a missing key.
 * updateSeverConfigure replaces the stored string with a freshly downloaded one, and
 * cancalUpdateServerConfigure can abort it through the shared mHttpURLConnection.
 */
package com.net.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tools.RendaLorTools;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerRootURLConfigure {
	
	static final boolean DEBUG = false;
	/**
	 * Address of the community, image and purchase servers: this machine, unless the system property
	 * rendalor.e1.host names another.
	 */
	public static final String HOST = System.getProperty("rendalor.e1.host", "http://127.0.0.1:8080");
	private static ServerRootURLConfigure mServerRootURLConfigure = null;
	
	HttpURLConnection mHttpURLConnection;
	Context mContext;
	
	/**
	 * The context is overwritten by every caller, so later reads use whichever context was passed
	 * most recently.
	 */
	public static ServerRootURLConfigure getServerRootURLConfigure(Context context) {
		if(mServerRootURLConfigure == null){
			mServerRootURLConfigure = new ServerRootURLConfigure();
		}
		mServerRootURLConfigure.mContext = context;
		return mServerRootURLConfigure;
	}
	
	public String getSessionRootURL(){
		return "http://media.example/";
	}
	
	public String getLangURL(){
		return "";
	}
	/**
	 * Returns -1 when no content is stored or it lacks ConfigVc; updateSeverConfigure treats that
	 * as having no prior version.
	 */
	private int getConfigVc(){
		try {
			JSONObject joJsonObject = new JSONObject(getConfigureContent());
			return joJsonObject.getInt("ConfigVc");
		} catch (Exception e) {
			return -1;
		}
	}
	
	public String[] getPlugsRootURLs(){
		try {
			JSONObject joJsonObject = new JSONObject(getConfigureContent());
			JSONArray ja = joJsonObject.getJSONArray("PlugsRootURLs");
			String[] urls = new String[ja.length()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = ja.getString(i);
			}
			return urls;
		} catch (Exception e) {
			// The fallback is a single URL, but an empty PlugsRootURLs array yields an empty
			// result, which makes the retry loop in downloading() do nothing.
			return new String[]{
					"http://files.example/sesssion_plugurls/session_urls.xml"
					};//备用地址
		}
	}
	
	public String getRecommendRootURL(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getString("RecommendRootURL");
		} catch (Exception e) {
			return "http://files.example/recommend/";
		}
	}
	
	public int getSessionVc(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getInt("SessionVc");
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
	
	public int getProgramVc(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getInt("ProgramVc");
		} catch (Exception e) {
			return 1;
		}
	}
	
	public int getPuechaseVc(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getInt("PurchaseVc");
		} catch (Exception e) {
			return 1;
		}
	}
	
	public String getCommunityRootURl(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			// The same path segment is appended to both the configured URL and the fallback, so
			// callers see the same layout either way.
			return joJsonObject.getString("CommunityRootURl")+"cncommunity141121/";
		} catch (Exception e) {
			e.printStackTrace();
			return HOST + "/members/cncommunity141121/";
		}
	}
	
	public String getCommunityRootImageURl(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getString("CommunityImageURl");
		} catch (Exception e) {
			e.printStackTrace();
			return HOST + "/members/public/";
		}
	}
	/**purchase*/
	public String getPurchaseURL(){
		return HOST + "/paytest/";
	}
	/**launcher*/
	public String getLauncherURl(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getString("LauncherURl");
		} catch (Exception e) {
			return "http://files.example/launcher/";
		}
	}
	/** forum & display publish & display ad*/
	public boolean isForumOpen(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getBoolean("Forum");
		} catch (Exception e) {
			return true;
		}
	}
	
	public boolean isDisplayPublish(){
		return false;
	}
	
	public boolean isDisplayAd(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getBoolean("DisplayAD");
		} catch (Exception e) {
			return false;
		}
	}
	/** plugs rec*/
	public boolean plugsMarketSwitch(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getJSONObject("PlugsMarket").getBoolean("state");
		} catch (Exception e) {
			return false;
		}
	}
	/**session index*/
	public int getSessionIndex(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getInt("SessionIndex");
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Only the first installed package in the market array is kept, so the list has zero or one
	 * entry; it is null when the config is missing or malformed.
	 */
	public List<String> getPlugsMarket(){
		try {
			List<String> apks = new ArrayList<String>();
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			JSONArray ja = joJsonObject.getJSONObject("PlugsMarket").getJSONArray("market");
			for(int i=0;i<ja.length();i++){
				if(RendaLorTools.pkgIsInstall(ja.getString(i), mContext)){
					apks.add(ja.getString(i));
					break;
				}
			}
			return apks;
		} catch (Exception e) {
			return null;
		}
	}
	
	public int getRemindT(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getInt("RemindT");
		} catch (Exception e) {
			return 3;
		}
	}
	/**is sign up  */
	public boolean isSinUp(){
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			return joJsonObject.getBoolean("SinUp");
		} catch (Exception e) {
			return false;
		}
	}
	/**is formMnager */
	public boolean isFormManeger(String uid){
		// Returns true only when the uid exactly matches one string in the ForumManager array.
		try {
			JSONObject joJsonObject =  new JSONObject(getConfigureContent());
			JSONArray ja = joJsonObject.getJSONArray("ForumManager");
			Log.d("kkk0", "--"+getConfigureContent());
			for(int i=0;i<ja.length();i++){
				if(ja.getString(i).equals(uid)){
					return true;
				}
			}
		} catch (Exception e) {
			Log.d("kkk1", "--"+getConfigureContent());
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	
	
	/**
	 * Reads and writes lock the same class object, so a read never overlaps the store in
	 * setConfigureContent.
	 */
	private String getConfigureContent() {
		synchronized (getClass()) {
			SharedPreferences sp = mContext.getSharedPreferences("ServerRootURLConfigure", Context.MODE_PRIVATE);
			return sp.getString("content", null);
		}
	}
	
	private void setConfigureContent(String content) {
		synchronized (getClass()) {
			SharedPreferences sp = mContext.getSharedPreferences("ServerRootURLConfigure", Context.MODE_PRIVATE);
			// commit writes synchronously, so a getter called right after sees the new content.
			sp.edit().putString("content", content).commit();;
		}
	}
	
	/**
	 * Downloads the configuration JSON, stores it whatever its version, and returns true only when
	 * ConfigVc rose from a positive old value.
	 */
	public boolean updateSeverConfigure(){
		Log.d("download", "updateSeverConfigure");
		try {
			int oldVc = getConfigVc();
			URL downloadUrl = new URL("https://files.example/config_server_1/ServerRootURLConfigure.json");
			mHttpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
			int len = mHttpURLConnection.getContentLength();
			// With no length header, the buffer starts at 4096 bytes and doubles each time it
			// fills. For 5000 bytes, the first reads fill 4096, the buffer grows to 8192, then 904
			// more bytes arrive before end of stream, leaving off at 5000. With a known length,
			// reading stops once that many bytes are in.
			boolean unknownLen = len < 0;
			if (unknownLen) {
				len = 4096;
			}
			byte[] b = new byte[len];
			InputStream is = mHttpURLConnection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			//一次read不一定读满，循环读取完整内容
			int off = 0;
			while (off < len) {
				int rLen = bis.read(b, off, len - off);
				if (rLen == -1) {
					break;
				}
				off += rLen;
				if (unknownLen && off == len) {
					len *= 2;
					b = Arrays.copyOf(b, len);
				}
			}
			bis.close();
			is.close();
			Log.d("download", "updateSeverConfigure=" + (new String(b,0,off,"utf-8")));
			setConfigureContent(new String(b,0,off,"utf-8")); 
			// The new version is read from the content just stored, e.g. old 3 and new 4 give
			// true, while old -1 (nothing stored before) gives false.
			return oldVc > 0 && oldVc < getConfigVc();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Clearing the field lets cancalUpdateServerConfigure tell that no fetch is running.
			if(mHttpURLConnection != null){
				mHttpURLConnection.disconnect();
				mHttpURLConnection = null; 
			}
		}
		return false;
	}
	
	/**
	 * Disconnects the fetch in flight, if any; updateSeverConfigure then reaches its catch or
	 * finally and returns false unless it had already finished.
	 */
	public void cancalUpdateServerConfigure(){
		if(mHttpURLConnection != null){
			mHttpURLConnection.disconnect();
			mHttpURLConnection = null; 
		}
	}
}
