/*
 * Switches SessionTable visibility between each old plugin package and its replacement. If the old
 * package has a row with session_ic above -1, it is shown and the new one hidden; otherwise the
 * reverse. Other helpers test whether a package is an old one and read a boolean flag from that
 * plugin's shared preferences.
 */
package com.session.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.session.data.SessionManage;
import com.session.data.SessionPlugManage;
import com.tools.SycSqlite;

public class CompatibleSession {
	/**
	 * Paired by index with mNewPkgs; both arrays must stay the same length.
	 */
	String[] mCompatiblePkgs = { "com.rendalor.butt", "com.rendalor.forchest" };
	String[] mNewPkgs = { "com.rendalor.pbutt", "com.rendalor.pchest" };
	Context mcontext;

	public CompatibleSession(Context context) {
		super();
		mcontext = context;
	}

	public void compatibleVisable() {
		for (int i = 0; i < mCompatiblePkgs.length; i++) {
			if (checkPlugInstall(mCompatiblePkgs[i])) {
				setPlugVisibility(1, mCompatiblePkgs[i]);
				setPlugVisibility(0, mNewPkgs[i]);
			} else {
				setPlugVisibility(0, mCompatiblePkgs[i]);
				setPlugVisibility(1, mNewPkgs[i]);
			}
		}
	}

	public boolean checkPlugInstall(String plug) {
		boolean result = false;
		SycSqlite db = SessionManage.getInstence(mcontext)
				.getDatabaseInstence();
		Cursor cursor = db.query("SessionTable",
				new String[] { "session_ic" },
				"session_pakage=?", new String[] { plug }, null, null, null);
		int verCode;
		// A package with no row counts as not installed.
		if (cursor.getCount() < 1) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			verCode = cursor.getInt(0);
			cursor.close();
			// Any value from 0 upward counts as installed.
			if (verCode > -1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Callers pass 1 to show and 0 to hide; a package with no row is left unchanged.
	 */
	public void setPlugVisibility(int visible, String plug) {
		Log.d("CompatibleSession", plug + "state=" + visible);
		String pkgName = plug;

		ContentValues contentValues = new ContentValues();
		contentValues.put("session_visble", visible);
		SessionManage.getInstence(mcontext).getDatabaseInstence()
				.update("SessionTable", contentValues,
						"session_pakage=?", new String[] { pkgName });
	}

	public boolean isOldPkg(String plugPkg) {
		boolean result = false;
		for (String c : mCompatiblePkgs)
			if (c.equals(plugPkg)) {
				result = true;
				break;
			}
		return result;
	}

	public boolean checkOldPkgPermission(String pkg) {
		boolean result = false;
		Context plugContext = SessionPlugManage.getPlugManageInstence(mcontext)
				.getPlugContext(pkg);
		// Without a plugin context the result is false.
		if (plugContext != null) {
			String splugCheck = "plugCheck" + plugContext.getPackageName();
			SharedPreferences sharedPreferences = plugContext
					.getSharedPreferences(plugContext.getPackageName(),
							Context.MODE_PRIVATE);
			// The key is "plugCheck" plus the plugin's package name; a missing key reads as false.
			result = sharedPreferences.getBoolean(splugCheck, false);
		}
		return result;
	}
}
