package com.rendalor.res;

import android.content.Context;

import com.tools.RendaLorTools;

/**
 * The resource packages ("plugs": installed apps holding the sessions) and the language prefix of the
 * server's list files.
 */
public class YogaResManager {
	private static YogaResManager sManager;
	private Context mContext;

	public static synchronized YogaResManager getInstance(Context context) {
		if (sManager == null) {
			sManager = new YogaResManager();
		}
		Context app = context.getApplicationContext();
		sManager.mContext = app != null ? app : context;
		return sManager;
	}

	/**
	 * Prefix of the language's files, e.g. "zh_CN_" gives "yoga_xml/zh_CN_session_list.xml"; English
	 * has none.
	 */
	public String getLang() {
		return RendaLorTools.getLangPath();
	}

	public boolean isInstallPlugs(String pkg) {
		return RendaLorTools.pkgIsInstall(pkg, mContext);
	}

	/**
	 * The installed package's versionCode, -1 when it is not installed.
	 */
	public int getPlugVc(String pkg) {
		return RendaLorTools.getPlugVc(pkg, mContext);
	}
}
