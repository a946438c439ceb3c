/*
 * Base for the app's activities. It adds analytics, background music, a screen-size cache and a
 * string cache on top of FragmentActivity. onCreate keeps the screen on and gets a Google
 * Analytics tracker from the ga_trackingId string. Once per process, it also wraps the default
 * uncaught-exception handler with a reporter that sends full stack traces. The lifecycle overrides
 * forward start, stop, resume and pause to the analytics agents and pause or resume the shared
 * background music.
 */
package com.rendalor.tv.moudle.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.rendalor.tv.R;
import com.rendalor.tv.ScreenConstant;
import com.rendalor.tv.bgmusic.BackgroundMusic;
import com.rendalor.tv.common.LocalHashMap;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionParser;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	/**
	 * Static and reassigned by every onCreate. The exception reporter keeps the tracker of the
	 * first activity created.
	 */
	static Tracker mTracker;
	/**
	 * Static, so it holds for the life of the process.
	 */
	private static boolean sExceptionReporterInstalled;
	protected LocalHashMap mLocalCache;
	private float mScreenWidth = 0f;
	private float mScreenHeight = 0f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
		googleAnalytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		mTracker = googleAnalytics.getTracker(getString(R.string.ga_trackingId).trim());
		
		// Replaces the reported description with the printed stack trace, so each crash report
		// carries every frame and cause.
		ExceptionParser _exceptionParser = new ExceptionParser() {
			@Override
			public String getDescription(String message, Throwable throwable) {
				return getStackTrace(throwable);
			}
			private String getStackTrace(Throwable t) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw, true);
				t.printStackTrace(pw);
				pw.flush();
				sw.flush();
				return sw.toString();
			}
		};
		// Wraps whatever default handler is installed now; only the first created activity
		// installs it, so later activities do not add further layers.
		if (!sExceptionReporterInstalled) {
			ExceptionReporter myHandler = new ExceptionReporter(mTracker, GAServiceManager.getInstance(),
					Thread.getDefaultUncaughtExceptionHandler(), getApplicationContext());
			myHandler.setExceptionParser(_exceptionParser);
			Thread.setDefaultUncaughtExceptionHandler(myHandler);
			sExceptionReporterInstalled = true;
		}
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
		MobclickAgent.setDebugMode(true);
	}
	
	public static Tracker getTrackerInstence(Context context) {
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
		return googleAnalytics.getTracker(context.getString(R.string.ga_trackingId).trim());
	}

	/**
	 * Read on first call; zero means "not yet read".
	 */
	public float getScreenWidth() {
		if (mScreenWidth == 0F) {
			mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		}
		return mScreenWidth;
	}

	public float getScreenHeight() {
		if (mScreenHeight == 0F) {
			mScreenHeight = getResources().getDisplayMetrics().heightPixels;
		}
		return mScreenHeight;
	}

	/**
	 * Reads the fields directly, so call getScreenWidth and getScreenHeight first. With 1920x1080
	 * pixels this gives 1080 / 1920 = 0.5625.
	 */
	public float getWHRate() {
		return mScreenHeight / mScreenWidth;
	}

	/**
	 * Passes the screen width truncated to whole pixels as the reference size.
	 */
	public void resize(View view, float widthrate, float whrate) {
		ScreenConstant.resize(view, widthrate, whrate, (int) getScreenWidth());
	}


	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		try {
			// Build.VERSION.SDK is the API level as a string, and the fade runs only from level 5
			// up. A parse failure only skips the animation, since the activity has already been
			// started.
			if (Build.VERSION.SDK != null && Integer.valueOf(Build.VERSION.SDK) >= 5) {
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs as a DB task on the ProjTaskHandler queue and replaces mLocalCache on each call. The
	 * listener is called from inside that task, not posted to the UI thread, and only when the
	 * stored string is non-empty.
	 */
	protected void loadCache(final LocalHashMap.LoadListener l, final String tag) {
		ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
			@Override
			public void run() {
				mLocalCache = new LocalHashMap() {
					public Object encode(String value) {
						return value;
					}

					public String decode(Object value) {
						return (String) value;
					}
				};
				String value = (String) mLocalCache.get(tag);
				if (!TextUtils.isEmpty(value) && l != null) {
					l.onLoadSuccess(value);
				}
			}
		});
	}

	/**
	 * Writes on the caller's thread and stores value.toString(), so a null value throws. Identity
	 * encode and decode keep strings as stored, matching loadCache.
	 */
	protected void saveCache(final String tag, final JSONObject value) {
		LocalHashMap map = new LocalHashMap() {

			@Override
			public Object encode(String value) {
				return value;
			}

			@Override
			public String decode(Object value) {
				return (String) value;
			}
		};
		map.put(tag, value.toString());
	}

	/**
	 * Analytics and music are notified before super.onResume, and likewise before super.onPause
	 * below.
	 */
	protected void onResume() {
		TCAgent.onResume(this);
		MiStatInterface.recordPageStart(this, null);
		BackgroundMusic.getInstance().resumeBackgroundMusic();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		TCAgent.onPause(this);
		MiStatInterface.recordPageEnd();
		BackgroundMusic.getInstance().pauseBackgroundMusic();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
