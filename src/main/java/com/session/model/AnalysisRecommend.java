/*
 * Runs in the background to raise recommendation weights for sessions that share keywords with one
 * package. It reads that package's space-separated keywords from SessionTable and ORs them into
 * LIKE filters. Each matching session's RecommendTable weight then grows by a random 1 to 4. The
 * package itself is finally set to -5.
 */
package com.session.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.net.tool.ExAsyncTask;
import com.session.data.SessionManage;
import com.tools.SycSqlite;

import java.util.Random;

public class AnalysisRecommend extends ExAsyncTask<String, Void, Void> {
	Context mContext;
	String mPkg;

	public AnalysisRecommend(Context context) {
		super();
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... strings) {
		mPkg = strings[0];
		String[] keyworks = getSessionKeyworks(mPkg);
		String command = getLikedSearchCommand(keyworks);
		// With no keywords the filter "1=0" matches nothing, so no session is scored.
		if (command.length() == 0)
			command = "1=0";
		Cursor sessionCursor = SessionManage.getInstence(mContext)
				.getDatabaseInstence()
				.query("SessionTable",
						new String[] { "session_pakage",
								"session_title" }, command, null,
						null, null, null);
		analysisRecommend(sessionCursor);
		return null;
	}

	private String[] getSessionKeyworks(String pkg) {
		String[] keyworks = null;
		SycSqlite db = SessionManage.getInstence(mContext)
				.getDatabaseInstence();
		Cursor cursor = db.query("SessionTable",
				new String[] { "keyword" }, "session_pakage=?",
				new String[] { pkg }, null, null, null);
		if (cursor.moveToFirst()) {
			// A blank keyword column splits to one empty string, giving "keyword like '%%'", which
			// matches every non-null keyword.
			keyworks = cursor.getString(0).split(" ");
		}
		cursor.close();
		return keyworks;
	}

	private String getLikedSearchCommand(String[] keyworks) {
		String command = "";
		if (keyworks != null)
			for (int i = 0; i < keyworks.length; i++) {
				// quotes are doubled so a keyword cannot break out of the literal
				command += "keyword like '%" + keyworks[i].replace("'", "''") + "%'";
				if (i < keyworks.length - 1)
					command += " or ";
			}
		Log.d("AnalysisRecommend", "command=" + command);
		return command;
	}

	private void analysisRecommend(Cursor cursor) {
		Random random = new Random();
		int session_wgt;
		String pkg;
		String title;
		SycSqlite db = SessionManage.getInstence(mContext)
				.getDatabaseInstence();
		while (cursor.moveToNext()) {
			pkg = cursor.getString(0);
			title = cursor.getString(1);

			Cursor c = db.query("RecommendTable",
					new String[] { "session_wgt" }, "session_pakage=?",
					new String[] { pkg }, null, null, null);
			// Packages without a RecommendTable row start from weight 1.
			session_wgt = 1;
			if (c.moveToFirst()) {
				session_wgt = c.getInt(0);
			}
			c.close();
			// The unsigned shift makes the value non-negative, so the step is 1 to 4: a stored
			// weight of 3 becomes 4 to 7.
			session_wgt += (random.nextInt() >>> 1) % 4 + 1;
			ContentValues cv = new ContentValues();
			cv.put("session_wgt", session_wgt);
			cv.put("session_pakage", pkg);
			long index = db.replaceOrThrow("RecommendTable", null,
					cv);
			Log.d("AnalysisRecommend", "title=" + title + " session_wgt="
					+ session_wgt + " index=" + index);
		}
		// show punish
		cursor.close();
		// Runs after the loop, so -5 overwrites any increase the package got from matching its own
		// keywords.
		ContentValues cv = new ContentValues();
		cv.put("session_wgt", -5);
		cv.put("session_pakage", mPkg);
		db.replaceOrThrow("RecommendTable", null, cv);
	}
}
