/*
 * Shows one exercise program, whose id comes from the launching intent, and lets the user play its
 * sessions and track progress. loadInfo makes sure the program's XML is stored locally: if it is
 * not, it downloads it in the background and marks the ProgramTable row as installed. parserXml
 * then turns that XML into mDailyAdjusts, and updateView redraws the task list, play button, like
 * and collect icons and level badge. Progress is kept in ProgrameTV as a position; a finished
 * playback (request 11) advances it, may complete the program, redraws and posts a score. Like,
 * collect and sync requests run as NetworkPostTask jobs on BgkTaskMange, while the score upload
 * uses an AsyncTask with an HTTP POST.
 */
package com.prinevia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.res.YogaResManager;
import com.rendalor.tv.R;
import com.net.tool.BgkTaskMange;
import com.net.tool.NetworkPostTask;
import com.net.tool.PostTask;
import com.net.tool.ServerRootURLConfigure;
import com.prinevia.data.PlanManage;
import com.prinevia.mode.DailyExercisesGroup;
import com.prinevia.mode.DailyExercisesGroup.DailyAdjust;
import com.prinevia.mode.DailyExercisesGroup.DailyExercises;
import com.prinevia.mode.DailyExercisesGroup.ExercisesSession;
import com.prinevia.mode.ProgrameTV;
import com.session.media.MediaPlayActivity;
import com.user.mode.Member;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProgramDetailsActivity extends BasicActivity {

	/**
	 * Overlay inflated once by loadInfo. Child 0 is the loading view and child 1 is the failure
	 * view that holds the retry button.
	 */
	ViewGroup mLoadLayout;
	/**
	 * Program position read from ProgrameTV.getProgramOpusCount. updateProgramDisplay treats any
	 * negative value as entry 0.
	 */
	int mLocation;
	DailyExercisesGroup mDailyExercisesGroup;
	/**
	 * Level attribute from the XML. updateProgramLevel maps "0", "1" and "2" to icons.
	 */
	String mLevel;
	boolean mIsWholeNotify;
	String mPermission;
	RecyclerView mTaskListView;
	String mProgramTitle;
	View mScheduleView;

	ImageView mLikeIcon;
	ImageView mCollectIcon;
	NetworkPostTask mSycnNetTask;

	BaseAdapter mPlugsAdapter;
	LinearLayout task_state_li;
	TextView mActionText;
	TextView mStopProgram;

	TextView mProgramDetails;

	PostTask mGetInfoTask;
	/**
	 * Entries in document order, DailyExercises and DailyAdjust alike. The ProgrameTV position
	 * indexes into this list, not into the adapter's filtered list.
	 */
	List<DailyAdjust> mDailyAdjusts = new ArrayList<DailyExercisesGroup.DailyAdjust>();

	/**
	 * Running counter that gives each parsed entry a 1-based mStart; the third entry parsed gets
	 * mStart 3.
	 */
	int mProgramTimes = 0;

	/**
	 * The programsId attribute from the XML. It is sent as the key to sessionInfo.php, while like,
	 * collect and progress calls use mExercisesId.
	 */
	private String mCurrentProgramID = null;
	/**
	 * First session of the entry to play next, chosen by updateProgramDisplay and started by
	 * playAction.
	 */
	private ExercisesSession mWellExercisesSession = null;
	/**
	 * Intent "id". It names the local file "<id>.xml" and keys the ProgramTable row, ProgrameTV
	 * and PlanManage.
	 */
	private String mExercisesId = null;
	/**
	 * Session last handed to MediaPlayActivity; uploadResult scores its play file.
	 */
	ExercisesSession mDoneSession;

	/**
	 * Returns true when the XML is already installed, so the caller can build the screen at once.
	 * Otherwise it shows the loading overlay, starts a background download and returns false, and
	 * the download's UI callback builds the screen instead.
	 */
	private boolean loadInfo() {
		// Retries call loadInfo again, so the overlay is added only on the first call.
		if (mLoadLayout == null) {
			mLoadLayout = (ViewGroup) getLayoutInflater().inflate(
					R.layout.loading_detail_layout, null);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// 75 dp converted to pixels: density 2.0 gives a 150 px margin, leaving the top strip
			// visible.
			lp.topMargin = (int) (75 * getResources().getDisplayMetrics().density);
			addContentView(mLoadLayout, lp);

		}
		// A positive install version means the program XML is already stored locally
		Cursor cursor = PlanManage.getInstence(this).getSycSqlite(this)
				.query("ProgramTable", new String[] { "programInstallVc" },
						"programId=?", new String[] { mExercisesId }, null,
						null, null);
		// A missing row or a version of 0 or less falls through to the download.
		if (cursor.moveToFirst()) {
			int vc = cursor.getInt(0);
			Log.d("vc", "vc=" + vc);
			if (vc > 0) {
				cursor.close();
				mLoadLayout.setVisibility(View.GONE);
				return true;
			}
		}
		cursor.close();
		// Reset to the loading view, which a retry needs after the failure view was shown.
		mLoadLayout.getChildAt(0).setVisibility(View.VISIBLE);
		mLoadLayout.getChildAt(1).setVisibility(View.GONE);

		mGetInfoTask = new PostTask() {

			// Kept in a field so asyncCommend can disconnect a download that is in progress.
			HttpURLConnection mHttpURLConnection;

			// Disconnects any open connection and deletes the local file for this id.
			@Override
			public void asyncCommend() {
				if (mHttpURLConnection != null) {
					mHttpURLConnection.disconnect();
				}
				deleteFile(mExercisesId + ".xml");
			}

			// Written by gbkDo and read by gbkPostUI.
			boolean result = false;

			@Override
			public void gbkDo() {
				// Only IOException is turned into a failed result here.
				try {
					download(
							ServerRootURLConfigure.getServerRootURLConfigure(
									ProgramDetailsActivity.this)
									.getSessionRootURL() + "yoga_xml/",
							mExercisesId);
					result = true;
				} catch (IOException e) {
					result = false;
				}
			}

			@Override
			public void gbkPrevUI() {

			}

			@Override
			public void gbkPostUI() {
				// On success the install version is set to 10, a positive value, so the next
				// loadInfo skips the download. Parsing then comes before updateView, because
				// updateProgramDisplay indexes mDailyAdjusts.
				if (result) {

					ContentValues cv = new ContentValues();
					cv.put("programInstallVc", 10);
					PlanManage.getInstence(ProgramDetailsActivity.this)
							.getSycSqlite(ProgramDetailsActivity.this)
							.update("ProgramTable", cv, "programId=?",
									new String[] { mExercisesId });
					mLoadLayout.setVisibility(View.GONE);
					initProgramAttribute();
					updateView();
					sycnNetTask();
				} else {
					// Switches the overlay from the loading view to the failure view.
					mLoadLayout.getChildAt(0).setVisibility(View.GONE);
					mLoadLayout.getChildAt(1).setVisibility(View.VISIBLE);
					ImageView img = (ImageView) findViewById(R.id.loading_restart);
					img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A retry reuses the overlay and starts a fresh download task.
							loadInfo();
							Toast.makeText(getApplicationContext(), "hahahhd",
									Toast.LENGTH_SHORT).show();

						}

					});

				}

			}

			// Builds the URL as root + language + id + ".xml", with no separator added between the
			// language and the id.
			private void download(String rootUrl, String programId) throws IOException {
				System.out.println(rootUrl + programId);

				URL url = new URL(rootUrl + YogaResManager.getInstance(ProgramDetailsActivity.this).getLang() 
						+ programId
						+ ".xml");
				mHttpURLConnection = (HttpURLConnection) url.openConnection();

				InputStream mInputStream = null;
				BufferedInputStream mBufferedInputStream = null;
				OutputStream mOutputStream = null;
				try {
					mInputStream = mHttpURLConnection.getInputStream();
					mBufferedInputStream = new BufferedInputStream(
							mInputStream);
					// An existing file for this id is overwritten rather than appended to.
					mOutputStream = openFileOutput(programId + ".xml", MODE_PRIVATE);

					// Reads in chunks of up to 1024 bytes and writes only the count actually read.
					byte buff[] = new byte[1024];
					int offset = 0;
					while ((offset = mBufferedInputStream.read(buff)) != -1) {

						mOutputStream.write(buff, 0, offset);

						System.out.println("offset=" + offset);

					}
				} finally {
					// Nested finally blocks close the output, then the input, then disconnect,
					// each running even if the previous close throws.
					try {
						if (mOutputStream != null) {
							mOutputStream.close();
						}
					} finally {
						try {
							// Closing the buffered stream also closes the stream it wraps, so only
							// one of the two is closed.
							if (mBufferedInputStream != null) {
								mBufferedInputStream.close();
							} else if (mInputStream != null) {
								mInputStream.close();
							}
						} finally {
							mHttpURLConnection.disconnect();
						}
					}
				}

			}
		};
		BgkTaskMange.getInstance().executePostTask(mGetInfoTask);
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_details);
		// Every lookup in this screen depends on this id, so it must be set before loadInfo.
		mExercisesId = getIntent().getStringExtra("id");
		// When the XML is already installed the screen is built synchronously; otherwise the
		// download callback builds it later.
		if (loadInfo()) {
			initViewPager();
			initProgramAttribute();
			updateView();
			sycnNetTask();

		}
		// The intent title is shown at once; parsing the title attribute later replaces it through
		// initProgramTitle.
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		// Runs even while a download is pending, because the download callback's updateView needs
		// mTaskListView and parserXml needs mProgramDetails.
		initViewPager();
	}

	/**
	 * mLevel must already be set by parserXml; a value other than "0", "1" or "2" leaves the image
	 * unchanged.
	 */
	private void updateProgramLevel() {
		ImageView classLevel = (ImageView) findViewById(R.id.level);
		if (mLevel.equals("0")) {
			classLevel.setImageResource(R.drawable.small);
		} else if (mLevel.equals("1")) {
			classLevel.setImageResource(R.drawable.middle);
		} else if (mLevel.equals("2")) {
			classLevel.setImageResource(R.drawable.large);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mExercisesId != null) {
			outState.putString("ExercisesId", mExercisesId);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a playback started by enterSessionExercises with code 11 that ended with RESULT_OK
		// counts; a cancelled playback leaves progress unchanged.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			// Advances the position and saves it to ProgrameTV before the completion check reads
			// it.
			mLocation++;

			Log.d("onActivityResult", mExercisesId + " mLocation=" + mLocation
					+ " count=" + mTaskListView.getAdapter().getItemCount());
			ProgrameTV.getInstence(this).updateProgram(mExercisesId, mLocation);
			// The program is completed once the position reaches the last entry index, e.g.
			// with 5 entries that happens at mLocation 4.
			if (mLocation >= mDailyAdjusts.size() - 1) {
				ProgrameTV.getInstence(this).completeProgram(mExercisesId);
			}
			// The redraw comes before the upload, and the upload scores mDoneSession.
			updateView();
			uploadResult();

		}

	}

	/**
	 * When the count query returns -2, the program is started first. The position is then read
	 * back, so mLocation matches the stored state before playback.
	 */
	public void startExercisesSession(ExercisesSession exercisesSession) {

		if (-2 == ProgrameTV.getInstence(this).getProgramOpusCount(
				mExercisesId)) {
			ProgrameTV.getInstence(this).startProgram(mExercisesId);
		}

		mLocation = ProgrameTV.getInstence(this).getProgramOpusCount(
				mExercisesId);
		enterSessionExercises(exercisesSession);

		Log.d("onActivityResult", mExercisesId + " mLocation=" + mLocation);

	}

	private void enterSessionExercises(ExercisesSession exercisesSession) {
		// Remembered so onActivityResult and uploadResult know which session was played.
		mDoneSession = exercisesSession;
		Intent intent = new Intent(getApplicationContext(),
				MediaPlayActivity.class);

		// Only the session's TV URL is passed to the player.
		intent.putExtra("tv_url", exercisesSession.mTvUrl);

		startActivityForResult(intent, 11);
	}

	/**
	 * Copies display fields from every parsed session with the same id onto mWellExercisesSession,
	 * so the last match wins. mWellExercisesSession.mId must not be null.
	 */
	public void updateWellExercises() {
		if (mWellExercisesSession != null) {
			for (DailyAdjust daily : mDailyAdjusts) {
				for (ExercisesSession es : daily.mExercisesSessions) {
					if (mWellExercisesSession.mId.equals(es.mId)) {
						mWellExercisesSession.mPermission = es.mPermission;
						mWellExercisesSession.mThumbnail = es.mThumbnail;
						mWellExercisesSession.mPlayFile = es.mPlayFile;
						mWellExercisesSession.mPlayTile = es.mPlayTile;
						mWellExercisesSession.mSessionTitle = es.mSessionTitle;
						mWellExercisesSession.mPkg = es.mPkg;
						mWellExercisesSession.mLike = es.mLike;

					}
				}
			}
		}
	}

	/**
	 * Any read or parse error is printed and swallowed, which can leave mDailyAdjusts partly
	 * filled.
	 */
	private void initProgramAttribute() {
		InputStream mInputStream = null;
		try {
			// Reads the file that the download wrote under the same id.
			mInputStream = openFileInput(mExercisesId + ".xml");
			parserXml(mInputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Builds mDailyAdjusts in document order. A SessionExercises tag is appended to the most
	 * recent DailyExercises or DailyAdjust entry, so it must follow one of them.
	 */
	private void parserXml(InputStream is) throws XmlPullParserException,
			IOException {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(is, "utf-8");

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:

				if ("DailyExercisesGroup".equals(parser.getName())) {
					// Only the listed attributes are read; icon, weeks, workouts and like are
					// matched but ignored.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if ("icon".equals(parser.getAttributeName(i))) {

						} else if ("level".equals(parser.getAttributeName(i))) {
							mLevel = parser.getAttributeValue(i);
						} else if ("title".equals(parser.getAttributeName(i))) {
							initProgramTitle(parser.getAttributeValue(i));
						} else if ("weeks".equals(parser.getAttributeName(i))) {

						} else if ("workouts".equals(parser.getAttributeName(i))) {

						} else if ("programsId".equals(parser.getAttributeName(i))) {

							mCurrentProgramID = parser.getAttributeValue(i);

						} else if ("like".equals(parser.getAttributeName(i))) {

						} else if ("permission".equals(parser.getAttributeName(i))) {
							mPermission = parser.getAttributeValue(i);
						} else if ("isWholeNotify"
								.equals(parser.getAttributeName(i))) {

							// Any value other than "true", ignoring case, gives false.
							mIsWholeNotify = Boolean.parseBoolean(parser
									.getAttributeValue(i));
						}
					}
				} else if ("Descriptions".equals(parser.getName())) {
					// nextText reads the element text. Literal backslash-n pairs become real line
					// breaks, and mProgramDetails must already be looked up by initViewPager.
					String descriptions = parser.nextText();
					mProgramDetails.setText(descriptions.replace("\\n", "\n"));

				} else if ("DailyExercises".equals(parser.getName())) {
					// Each DailyExercises gets its own new session list, which later
					// SessionExercises tags fill.
					DailyExercises dailyExercises = new DailyExercises();
					List<ExercisesSession> programsSessions = new ArrayList<DailyExercisesGroup.ExercisesSession>();
					dailyExercises.mExercisesSessions = programsSessions;
					for (int i = 0; i < parser.getAttributeCount(); i++) {

						if ("title".equals(parser.getAttributeName(i))) {
							dailyExercises.mTitle = parser.getAttributeValue(i);
						} else if ("icon".equals(parser.getAttributeName(i))) {
							dailyExercises.mIcon = parser.getAttributeValue(i);
						} else if ("id".equals(parser.getAttributeName(i))) {

							dailyExercises.mId = parser.getAttributeValue(i);
						}

					}
					// The counter is shared by both entry kinds, so mStart follows document order
					// across them.
					mProgramTimes++;
					dailyExercises.mStart = mProgramTimes;
					mDailyAdjusts.add(dailyExercises);

				} else if ("DailyAdjust".equals(parser.getName())) {
					// A DailyAdjust gets sessions only through exercisesReference, and then it
					// shares the referenced entry's list object rather than a copy.
					DailyAdjust dailyAdjust = new DailyAdjust();
					for (int i = 0; i < parser.getAttributeCount(); i++) {

						if ("id".equals(parser.getAttributeName(i))) {
							dailyAdjust.mId = parser.getAttributeValue(i);
						} else if ("exercisesReference".equals(parser
								.getAttributeName(i))) {
							String exercisesReference = parser
									.getAttributeValue(i);

							// Share the sessions of the first earlier entry with the referenced id
							for (DailyAdjust da : mDailyAdjusts) {

								// Every earlier entry must have a non-null id, or this comparison
								// throws.
								if (da.mId.equals(exercisesReference)) {
									dailyAdjust.mExercisesSessions = da.mExercisesSessions;
									break;
								}

							}

						}

					}
					mProgramTimes++;
					dailyAdjust.mStart = mProgramTimes;
					mDailyAdjusts.add(dailyAdjust);
				} else if ("SessionExercises".equals(parser.getName())) {
					ExercisesSession session = new ExercisesSession();
					for (int i = 0; i < parser.getAttributeCount(); i++) {

						if ("defaultNotify".equals(parser.getAttributeName(i))) {
							session.mDefaultNotify = parser.getAttributeValue(i);
						} else if ("endTime".equals(parser.getAttributeName(i))) {
							session.mEndTime = parser.getAttributeValue(i);
						} else if ("icon".equals(parser.getAttributeName(i))) {
							session.mIcon = parser.getAttributeValue(i);
						} else if ("permission".equals(parser.getAttributeName(i))) {
							session.mPermission = parser.getAttributeValue(i);
						} else if ("pkg".equals(parser.getAttributeName(i))) {
							session.mPkg = parser.getAttributeValue(i);
						} else if ("playFile".equals(parser.getAttributeName(i))) {
							session.mPlayFile = parser.getAttributeValue(i);
						} else if ("playTile".equals(parser.getAttributeName(i))) {
							session.mPlayTile = parser.getAttributeValue(i);
						} else if ("price".equals(parser.getAttributeName(i))) {
							// A non-numeric price or beforeNotify throws NumberFormatException,
							// which ends the parse in initProgramAttribute.
							session.mPrice = Integer.parseInt(parser
									.getAttributeValue(i));
						} else if ("sessionTitle".equals(parser
								.getAttributeName(i))) {
							session.mSessionTitle = parser.getAttributeValue(i);
						} else if ("id".equals(parser.getAttributeName(i))) {
							session.mId = parser.getAttributeValue(i);
						} else if ("startTime".equals(parser.getAttributeName(i))) {
							session.mStartTime = parser.getAttributeValue(i);
						} else if ("thumbnail".equals(parser.getAttributeName(i))) {
							session.mThumbnail = parser.getAttributeValue(i);
						} else if ("beforeNotify".equals(parser
								.getAttributeName(i))) {
							session.mbeforeNotify = Integer.parseInt(parser
									.getAttributeValue(i));
						} else if ("like".equals(parser.getAttributeName(i))) {
							session.mLike = parser.getAttributeValue(i);
						} else if ("play_tv_url".equals(parser
								.getAttributeName(i))) {
							session.mTvUrl = parser.getAttributeValue(i);
						}
					}
					// If the last entry shares its list through exercisesReference, the session
					// also appears in the referenced entry.
					mDailyAdjusts.get(mDailyAdjusts.size() - 1).mExercisesSessions
							.add(session);
				}
				break;
			case XmlPullParser.END_TAG:

				break;
			}
			eventType = parser.next();
		}

	}

	/**
	 * Picks the first session of the entry after the current position, clamped to the last entry.
	 * With 5 entries, position 2 gives entry 3, position 4 gives entry 4, and a negative position
	 * gives entry 0. An empty entry list or session list throws.
	 */
	private void updateProgramDisplay() {

		mLocation = ProgrameTV.getInstence(this).getProgramOpusCount(
				mExercisesId);

		int well = mLocation + 1;

		if (well >= mDailyAdjusts.size()) {
			well = mDailyAdjusts.size() - 1;
		}
		mWellExercisesSession = mDailyAdjusts
				.get(mLocation < 0 ? 0 : well).mExercisesSessions
				.get(0);

	}

	private void updateView() {
		// Must run first: it sets mLocation and mWellExercisesSession, which the task list and
		// play button use.
		updateProgramDisplay();
		updateWellExercises();
		updateTaskList();
		updatePlayAction();

		updateCollect();
		updateLike();
		updateProgramLevel();
	}

	private void updateTaskList() {

		// The adapter holds only DailyExercises entries, so its positions can differ from indices
		// in mDailyAdjusts.
		DailyExercisesGroup adapter = new DailyExercisesGroup(
				getDailyExercises(), mLocation, this);

		mTaskListView.setAdapter(adapter);

		// After one second, scrolls to two past the current position, clamped to the last item.
		// With mLocation 3 and 5 items, p is 5 and is clamped to 4. mLocation is read when the
		// Runnable runs, not when it is posted.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				int p = mLocation + 2;
				if (mTaskListView.getAdapter().getItemCount() <= p) {
					p = mTaskListView.getAdapter().getItemCount() - 1;
				}
				mTaskListView.getLayoutManager().scrollToPosition(p);

			}
		}, 1000);

		Log.d("ProgramDetailsActivity", " updateTaskList mLocation=" + mLocation
				+ " size=" + mTaskListView.getAdapter().getItemCount());
	}

	/**
	 * Keeps only DailyExercises entries, in their original order, for the adapter.
	 */
	private List<DailyExercises> getDailyExercises() {

		List<DailyExercises> dailyExercises = new ArrayList<DailyExercisesGroup.DailyExercises>();

		for (DailyAdjust da : mDailyAdjusts) {
			if (da instanceof DailyExercises) {
				dailyExercises.add((DailyExercises) da);
			}
		}

		return dailyExercises;

	}

	private void initProgramTitle(String programTitle) {
		mProgramTitle = programTitle;
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(programTitle);
	}

	private void initViewPager() {
		mProgramDetails = (TextView) findViewById(R.id.destails);

		mTaskListView = (RecyclerView) findViewById(R.id.task_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Lays out the task list as a horizontal row.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mTaskListView.setLayoutManager(layoutManager);

	}

	/**
	 * Redraws the like icon and count from PlanManage. The click listener is replaced on each
	 * call, and it runs likeNetTask only after the member check passes.
	 */
	private void updateLike() {
		TextView likeCount = (TextView) findViewById(R.id.count_like);
		
		ViewGroup like = (ViewGroup) findViewById(R.id.like);
		mLikeIcon = (ImageView) like.getChildAt(0);
		PlanManage mPg = PlanManage.getInstence(this);
		boolean islike = mPg.isLiked(mExercisesId);
		if (islike) {
			mLikeIcon.setImageResource(R.drawable.heart_);
		} else {
			mLikeIcon.setImageResource(R.drawable.mine_heart);

		}
		
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Member.getInstenc(ProgramDetailsActivity.this)
				.executionCheckMemberIntent(
						ProgramDetailsActivity.this,
						new Runnable() {

							@Override
							public void run() {
								likeNetTask();
							}
						}, null);

			}
		});
		// Replaces the "xx" placeholder in the string resource with the stored count.
		likeCount.setText(getString(R.string.program_like_count).replace("xx",mPg.getLikedCount(mExercisesId)));

	}

	/**
	 * Redraws the collect icon from PlanManage and replaces the click listener, which runs
	 * collectNetTask only after the member check passes.
	 */
	private void updateCollect() {
		ViewGroup collect = (ViewGroup) findViewById(R.id.collect);
		mCollectIcon = (ImageView) collect.getChildAt(0);
		PlanManage mPg = PlanManage.getInstence(this);
		boolean isCollect = mPg.isCollected(mExercisesId);
		Log.d("update", mCurrentProgramID+":"+"isCollect=" + isCollect);
		if (isCollect) {
			mCollectIcon.setImageResource(R.drawable.rated_);
		} else {

			mCollectIcon.setImageResource(R.drawable.rated);
		}
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Member.getInstenc(ProgramDetailsActivity.this)
						.executionCheckMemberIntent(
								ProgramDetailsActivity.this,
								new Runnable() {

									@Override
									public void run() {

										collectNetTask();
									}
								}, null);

			}
		});
	}

	private void startAddAnimation(ImageView imgView) {
		// Scales to 1.5 times around the centre over 200 ms, then reverses once, 400 ms in all,
		// ending at the original size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);

		scaleAnimation.setDuration(200);
		scaleAnimation.setRepeatCount(1);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		scaleAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.linear_interpolator));
		scaleAnimation.setFillAfter(false);
		imgView.startAnimation(scaleAnimation);
	}

	private void likeNetTask() {
		PlanManage pmg = PlanManage.getInstence(this);

		HashMap<String, String> args = new HashMap<String, String>();
		args.put("key", mExercisesId);
		args.put("lang", "CN");
		args.put("userId", Member.getInstenc(this).getMyId());
		// The request toggles from the local state: liked sends "remove", not liked sends "add".
		args.put("action", pmg.isLiked(mExercisesId) ? "remove" : "add");
		args.put("type", "2");
		args.put("deviceInfo", "1");
		NetworkPostTask likePostTask = new NetworkPostTask(this,
				"liked.php", args) {
			@Override
			public void gbkPrevUI() {
				startAddAnimation(mLikeIcon);

			}

			@Override
			public void gbkPostUI() {
				try {
					JSONObject jsb = new JSONObject(mResult);
					int status = jsb.getInt("status");
					// Status 1 flips the local flag and moves the count by one in the new
					// direction; a total of 7 that becomes liked is stored as 8. Any other status
					// or a parse error leaves local state unchanged.
					if (status == 1) {
						PlanManage pmg = PlanManage.getInstence(ProgramDetailsActivity.this);
						PlanManage
								.getInstence(ProgramDetailsActivity.this)
								.setLiked(mExercisesId, !pmg.isLiked(mExercisesId));
						int count = PlanManage
								.getInstence(ProgramDetailsActivity.this)
								.getLikedTotal(mExercisesId);
						if (pmg.isLiked(mExercisesId)) {
							count++;
						} else {
							count--;
						}
						PlanManage
								.getInstence(ProgramDetailsActivity.this)
								.setLikedCount(mExercisesId,
										count);
						updateLike();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		BgkTaskMange.getInstance().executePostTask(likePostTask);
	}
	
	private void collectNetTask() {
		PlanManage pmg = PlanManage.getInstence(this);

		HashMap<String, String> args = new HashMap<String, String>();
		args.put("key", mExercisesId);
		args.put("lang", "CN");
		args.put("userId", Member.getInstenc(this).getMyId());
		// The request toggles from the local state: collected sends "remove", not collected sends
		// "add".
		args.put("action", pmg.isCollected(mExercisesId) ? "remove" : "add");
		args.put("type", "2");
		args.put("deviceInfo", "1");
		NetworkPostTask collectPostTask = new NetworkPostTask(this,
				"collect.php", args) {
			@Override
			public void gbkPrevUI() {
				startAddAnimation(mCollectIcon);

			}

			@Override
			public void gbkPostUI() {
				try {
					Log.d("gbkPostUI", mResult);
					JSONObject jsb = new JSONObject(mResult);
					int status = jsb.getInt("status");
					// Status 1 flips the local collected flag and redraws; any other status or a
					// parse error changes nothing.
					if (status == 1) {
						PlanManage pmg = PlanManage.getInstence(ProgramDetailsActivity.this);
						PlanManage
								.getInstence(ProgramDetailsActivity.this)
								.setCollected(mExercisesId,
										!pmg.isCollected(mExercisesId));
						updateCollect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		BgkTaskMange.getInstance().executePostTask(collectPostTask);
	}


	/**
	 * Uses mCurrentProgramID, so it must run after parserXml; both callers call it after parsing.
	 */
	private void sycnNetTask() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", mCurrentProgramID);
		map.put("deviceInfo", "1");
		map.put("lang", "CN");
		map.put("userId", Member.getInstenc(this).getMyId());

		mSycnNetTask = new NetworkPostTask(this, "sessionInfo.php", map) {

			@Override
			public void gbkPostUI() {

				Log.d("result", "result=" + mResult);
				if (mResult != null) {

					try {
						JSONObject mArgs = new JSONObject(mResult);
						int status = mArgs.getInt("status");
						// Server values overwrite the local like flag, like count and collected
						// flag; any JSON error is ignored silently.
						if (status == 1) {
							mArgs = mArgs.getJSONObject("result");
							PlanManage pmg = PlanManage
									.getInstence(ProgramDetailsActivity.this);
							pmg.setLiked(mExercisesId,
									mArgs.getInt("isLiked") == 1);
							pmg.setLikedCount(mExercisesId,
									mArgs.getInt("likeCount"));
							pmg.setCollected(mExercisesId,
									mArgs.getInt("isCollected") == 1);
							
							updateCollect();
							updateLike();
						}

					} catch (Exception e) {
					}
				}
			}

		};
		BgkTaskMange.getInstance().executePostTask(mSycnNetTask);

	}

	private void updatePlayAction() {
		task_state_li = (LinearLayout) findViewById(R.id.task_state_linear);

		mActionText = (TextView) findViewById(R.id.task_state);
		// This default text stays for any state that the switch does not handle, and the stop
		// button's visibility is then left as it was.
		mActionText.setText(R.string.ctn_program);

		mActionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playAction();

			}
		});
		mActionText.requestFocus();
		mStopProgram = (TextView) findViewById(R.id.task_stop);
		mStopProgram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leaveProgram();
			}
		});

		int state = ProgrameTV.getInstence(this).getProgramState(mExercisesId);

		Log.d("ProgramDetailsActivity", "ProgramDetailsActivity program state="
				+ state);
		switch (state) {
		case ProgrameTV.program_state_doing:
			mActionText.setText(R.string.ctn_program);
			mStopProgram.setVisibility(View.VISIBLE);
			break;
		case ProgrameTV.program_state_well:
			mActionText.setText(R.string.start_program);
			mStopProgram.setVisibility(View.INVISIBLE);
			break;
		case ProgrameTV.program_state_complete:
			mActionText.setText(R.string.restart_program);
			mStopProgram.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * Only the confirm button cancels the program in ProgrameTV and redraws; the cancel button
	 * just dismisses the dialog.
	 */
	private void leaveProgram() {
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ProgrameTV.getInstence(ProgramDetailsActivity.this)
						.cancleProgram(mExercisesId);
				updateView();
			}

		};

		new AlertDialog.Builder(this).setMessage(R.string.stop_program_alert)
				.setNegativeButton(R.string.cancal, null)
				.setNeutralButton(R.string.confirm, clickListener).show();
	}

	private void playAction() {

		// In the not-started state, playback waits for the member check, then starts the program
		// and plays mWellExercisesSession as computed before the start. In the completed state,
		// updateView runs before playback, so the session played is chosen from the reset
		// position.
		switch (ProgrameTV.getInstence(this).getProgramState(mExercisesId)) {
		case ProgrameTV.program_state_doing:
			startExercisesSession(mWellExercisesSession);
			break;
		case ProgrameTV.program_state_well:

			Member.getInstenc(this).executionCheckMemberIntent(this,
					new Runnable() {

						@Override
						public void run() {
							ProgrameTV.getInstence(ProgramDetailsActivity.this)
									.startProgram(mExercisesId);
							startExercisesSession(mWellExercisesSession);
							updateView();
						}
					}, null);
			break;
		case ProgrameTV.program_state_complete:
			ProgrameTV.getInstence(this).resetProgram(mExercisesId);
			updateView();
			startExercisesSession(mWellExercisesSession);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Maps fixed play-file names to scores: "session_15.xml" gives 45, and any other name gives
	 * -1.
	 */
	private int getScore(String playFile){
		if ("session_5.xml".equals(playFile)) {
		    return 25;
		} else if ("session_10.xml".equals(playFile)) {
		    return 35;
		} else if ("session_15.xml".equals(playFile)) {
		    return 45;
		} else if ("session_20.xml".equals(playFile)) {
		    return 55;
		} else if ("session_25.xml".equals(playFile)) {
		    return 65;
		} else if ("session_30.xml".equals(playFile)) {
		    return 75;
		} else if ("session_45.xml".equals(playFile)) {
		    return 85;
		} else {
		    return -1;
		}
	}

	private void uploadResult() {
	    // mDoneSession must be set; an unknown play file posts a score of "-1".
	    postResult("" + getScore(mDoneSession.mPlayFile), "");
	}

	@Override
	public void finish() {
		if (mGetInfoTask != null) {
			// Cancels a pending XML download through BgkTaskMange before the activity closes.
			BgkTaskMange.getInstance().cancalExecute(mGetInfoTask);
		}
		super.finish();
	}

	/**
	 * Posts the score to the community root's addSession.php on a background thread; the first
	 * toast shows the score before the request is sent.
	 */
	private void postResult(final String sessionScore, final String comment) {

		AsyncTask<String, Void, Integer> asyncTask = new AsyncTask<String, Void, Integer>() {

			@Override
			protected Integer doInBackground(String... params) {
				try {
					String httpUrl = ServerRootURLConfigure
							.getServerRootURLConfigure(getApplicationContext())
							.getCommunityRootURl() + "addSession.php";

					HttpPost httpRequest = new HttpPost(httpUrl);

					List<NameValuePair> keys = new ArrayList<NameValuePair>();
					keys.add(new BasicNameValuePair("uid", Member.getInstenc(
							ProgramDetailsActivity.this).getMyId()));
					keys.add(new BasicNameValuePair("Email", Member.getInstenc(
							ProgramDetailsActivity.this).getEmail()));
					keys.add(new BasicNameValuePair("SessionName",
							mDoneSession.mLike));
					keys.add(new BasicNameValuePair("SessionScore",
							params[0]));
					keys.add(new BasicNameValuePair("Comment", params[1]));
					keys.add(new BasicNameValuePair("DeviceInfo", "Android"));
					Log.d("upload", "DeviceInfo=Smart TV");

					HttpEntity httpentity = new UrlEncodedFormEntity(keys,
							"utf-8");

					httpRequest.setEntity(httpentity);

					HttpClient httpclient = new DefaultHttpClient();
					try {

					HttpResponse httpResponse = httpclient
							.execute(httpRequest);
					// On HTTP 200 the body is parsed as an integer and returned; a non-numeric
					// body throws and is caught below, giving 2.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						Log.d("MemberManager", "Result=" + strResult);
						return Integer.parseInt(strResult);

					} else {
						return 2;
					}
					} finally {
						// Shuts down the client's connection manager on every path once the
						// request has been built.
						httpclient.getConnectionManager().shutdown();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				return 2;
			}

			@Override
			protected void onPreExecute() {
				Toast.makeText(
						ProgramDetailsActivity.this,
						ProgramDetailsActivity.this.getString(
								R.string.cpt_session_toast).replace("%%",
								sessionScore), Toast.LENGTH_LONG).show();
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Only a result of 1 counts as success; 2, used for non-200 responses and
				// exceptions, shows the failure toast.
				if (result == 1) {
					Toast.makeText(ProgramDetailsActivity.this,
							R.string.uploadResult_succ, Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(ProgramDetailsActivity.this,
							R.string.uploadResult_faild, Toast.LENGTH_LONG)
							.show();
				}
			}
		};

		// params[0] is the score and params[1] is the comment in doInBackground.
		asyncTask.execute(sessionScore, comment);
	}

}
