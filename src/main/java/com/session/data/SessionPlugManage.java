/*
 * Singleton tracking session plugin packages. Its list is built once from
 * SessionManage.getAllPlugs, with two fixed package names appended at the end. Permission flags
 * and installed version codes live in the "SessionPlugManage" preferences. Plugin contexts are
 * created only when the plugin's signature matches the host app, and version codes are read from
 * the plugin's own resources.
 */
package com.session.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.rendalor.res.YogaResManager;

public class SessionPlugManage {

	private static SessionPlugManage manage;
	final boolean[] plugPermission = new boolean[] { true, true, false, false };
	/**
	 * comPlugs is a snapshot taken at first construction. Later catalog changes do not reach
	 * getPlugIndex or isFree, whereas getPlugs queries the database on each call.
	 */
	private SessionPlugManage(Context context) {
		mContext = context;
		SessionManage manage = SessionManage.getInstence(mContext);
		String[] tmp = manage.getAllPlugs();
		comPlugs = new String[tmp.length + 2];
		for (int i = 0; i < tmp.length; i++) {
			comPlugs[i] = tmp[i];
		}
		comPlugs[comPlugs.length - 1] = "com.rendalor.butt";
		comPlugs[comPlugs.length - 2] = "com.rendalor.forchest";
		init();
	}

	Context mContext;
	String[] comPlugs;

	/**
	 * One-based position in comPlugs, or -1 when absent.
	 */
	public int getPlugIndex(String plugPckName) {
		for (int i = 0; i < comPlugs.length; i++) {
			if (comPlugs[i].equals(plugPckName)) {
				return i + 1;
			}
		}
		return -1;
	}

	public static SessionPlugManage getPlugManageInstence(Context context) {
		if (manage == null) {
			manage = new SessionPlugManage(context);
		}
		return manage;
	}

	public void savePermission(String plugName, boolean Permission) {
		mContext.getSharedPreferences("SessionPlugManage",
				Context.MODE_PRIVATE).edit()
				.putBoolean(plugName, Permission).commit();
	}

	/**
	 * 获得已安装程程序的VersionCode
	 * 
	 * @param plugName
	 * @return
	 */
	public int getInstalledPckgVersionCode(String plugName) {
		return mContext.getSharedPreferences("SessionPlugManage",
				Context.MODE_PRIVATE).getInt(
				plugName + "VersonCode", -1);
	}

	/**
	 * 获得程序实际的VersionCode
	 * 
	 * @param plugName
	 * @return
	 */
	public int getPlugVersionCode(String plugName) {
		// Reads the integer resource "actVersion" from the plugin package; -1 when the package or
		// the resource is missing.
		int actVer = -1;
		try {
			Context plugContext = mContext.createPackageContext(plugName, 0);
			int verId = plugContext.getResources().getIdentifier("actVersion",
					"integer", plugName);
			if (verId != 0) {
				actVer = plugContext.getResources().getInteger(verId);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return actVer;
	}

	public Context getPlugContext(String plugName) {
		Context plugContext = null;
		// Checking signatures first keeps code from a differently signed package from being loaded
		// with CONTEXT_INCLUDE_CODE; returns null on mismatch or a missing package.
		if (!hasHostSignature(plugName)) {
			return null;
		}
		try {
			plugContext = mContext.createPackageContext(plugName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return plugContext;
	}

	private boolean hasHostSignature(String plugName) {
		return mContext.getPackageManager().checkSignatures(
				mContext.getPackageName(), plugName) == PackageManager.SIGNATURE_MATCH;
	}

	public void savePlugInstalledVersonCode(String plugName, int VersionCode) {
		mContext.getSharedPreferences("SessionPlugManage",
				Context.MODE_PRIVATE).edit()
				.putInt(plugName + "VersonCode", VersionCode).commit();
	}

	private void init() {
		SharedPreferences sp = mContext.getSharedPreferences(
				"SessionPlugManage", Context.MODE_PRIVATE);
		for(int i=0;i<comPlugs.length;i++){
			// Since false is the default, every comPlugs entry ends with the flag true.
			if(!sp.getBoolean(comPlugs[i], false)){
				sp.edit().putBoolean(comPlugs[i], true).commit();
			}
		}
	}

	public boolean checkPermission(String plugPckg) {
		return true;
	}

	/**
	 * With checkPermission always true, this returns true as soon as any catalog package is
	 * installed.
	 */
	public boolean isInstallePlugs() {
		String[] pcks=getPlugs();
		for(String pkg:pcks){
			boolean is=YogaResManager.getInstance(mContext).isInstallPlugs(pkg);
			if(is&&checkPermission(pkg)){
				return true;
			}
		}
		return false;
	}

	public String[] getPlugs() {
		SessionManage manage=SessionManage.getInstence(mContext);
		return manage.getAllPlugs();
	}

	public boolean isFree(String plugPckName) {
		int i = 0;
		for (i = 0; i < comPlugs.length; i++) {
			if (comPlugs[i].equals(plugPckName)) {
				break;
			}
		}
		// True only for the first two entries, which come from getAllPlugs order unless the
		// catalog has fewer than two packages. A name not in the list leaves i at the length,
		// which is at least 2, so the result is false.
		return i < 2;
	}
}
