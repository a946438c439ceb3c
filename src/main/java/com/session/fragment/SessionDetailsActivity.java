/*
 * Shows the detail screen for one session whose id comes from the launching URI, and keeps its
 * cached description file and server-side flags in step. loadData either shows a loading overlay
 * and downloads the info XML, or renders straight away; either way it also posts a request whose
 * reply fills like, collect and action-list state in SessionManage. Both network paths end in
 * updateSuccess or updateFails, so rendering can run more than once. updateSuccess needs
 * updateInfo to run first, since that parse fills mItems, mClassLevel and the related-session
 * adapter. Playing an item records a score, which is uploaded when the player returns RESULT_OK.
 */
package com.session.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.BgkTaskMange;
import com.net.tool.NetworkPostTask;
import com.net.tool.PostTask;
import com.net.tool.ServerRootURLConfigure;
import com.session.data.SessionManage;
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
import org.apache.http.HttpStatus;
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

public class SessionDetailsActivity extends BasicActivity {
	public class Session {
		public String mTitle;
		public String mPkg;
	}

	public class SessionView extends RecyclerView.ViewHolder {
		public TextView mTitleName;
		public RecyclingImageView mSessionIcon;
		int mIndex;

		public SessionView(View view) {
			super(view);
			mTitleName = (TextView) view.findViewById(R.id.session_title);
			mSessionIcon = (RecyclingImageView) view.findViewById(R.id.session_icon);
			// The click reads mIndex, which onBindViewHolder sets on each bind, so a recycled
			// holder always opens the session it currently shows. The title extra is passed on
			// with the new intent.
			view.findViewById(R.id.session_rcmd).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Session session = mArrayList.get(mIndex);
					Intent i = new Intent();
					i.setAction("com.dalyyoga.session");
					i.addCategory("com.rendalor.tv");
					i.setData(Uri.parse("session://session?id=" + session.mPkg));
					i.putExtra("sessionTitle", session.mTitle);
					i.putExtra("titleEn", getIntent().getStringExtra("titleEn"));
					startActivity(i);
				}
			});
		}

		private void setIndex(int index) {
			mIndex = index;
		}
	}

	/**
	 * One playable entry from a SessionItem tag in the info XML. mPlayfile picks the score, and
	 * mTvUrl is handed to the player.
	 */
	private static class SessionItem {
		public String mExtr;
		public String mPlayfile;
		public String mTvUrl;
	}

	/**
	 * Shared between SessionAdapter, which fills and resets it, and SessionView clicks, which read
	 * from it by position.
	 */
	ArrayList<Session> mArrayList;
	TextView mSessionDetails;

	ViewGroup mLoadLayout;

	Handler handler = new Handler();
	ImageView mlikeIcon;
	ImageView mCollectIcon;
	TextView tvTitle;
	TextView tvTitleEn;
	String mSessionTitle;
	String mLike;
	String mPkg;
	String mClassLevel;
	List<SessionItem> mItems;
	DownloadSessionTask mDownloadSessionTask;
	NetworkPostTask mActListTask;
	RecyclerView mRecyclerView;
	SessionAdapter mSessionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the URI holds several id parameters, the loop leaves the last one in mPkg.
		List<String> list = getIntent().getData().getQueryParameters("id");
		for (String value : list) {
			mPkg = value;
		}
		setContentView(R.layout.session_details_layout);
		tvTitle = (TextView) this.findViewById(R.id.title);
		tvTitleEn = (TextView) this.findViewById(R.id.title_en);
		final SessionManage mSessionManage = SessionManage.getInstence(SessionDetailsActivity.this);
		String titleEn = mSessionManage.getTypeTitle(mPkg);
		tvTitleEn.setText(titleEn);
		tvTitle.setText(mSessionManage.getTypeCn(titleEn));
		initViewPager();
		loadData();
	}

	/***
	 * 查看是否拥有数据
	 * */
	private void loadData() {
		SessionManage mSessionManage = SessionManage.getInstence(SessionDetailsActivity.this);
		boolean isInfo = mSessionManage.sessionInfoEnble(mPkg);
		if (!isInfo) {
			initLoadLayout();

			// Child 0 of the overlay is the progress view and child 1 the reload view; updateFails
			// shows the opposite pair.
			mLoadLayout.getChildAt(0).setVisibility(View.VISIBLE);
			mLoadLayout.getChildAt(1).setVisibility(View.GONE);
			// 网络下载
			downloadSessionInfo();
		} else {
			updateSuccess();
		}
		// Runs whether or not the info file exists, so like, collect and action-list state is
		// refreshed on each load.
		initActListTask();
	}

	private void initLoadLayout() {
		// Inflates only once, so reload attempts reuse the same overlay. It sits 75 dp below the
		// top, which is 150 px at density 2.0, and leaves the header visible.
		if (mLoadLayout == null) {
			mLoadLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.loading_detail_layout, null);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.topMargin = (int) (75 * getResources().getDisplayMetrics().density);
			this.addContentView(mLoadLayout, params);

		}
	}

	private void updateSuccess() {
		SessionManage mSessionManage = SessionManage.getInstence(SessionDetailsActivity.this);
		// Checked again because this is also called from the action-list reply, which can arrive
		// before the download has written the file.
		boolean isInfo = mSessionManage.sessionInfoEnble(mPkg);
		if (!isInfo) {
			return;
		}
		if (mLoadLayout != null) {
			mLoadLayout.setVisibility(View.GONE);
		}

		try {
			// Order matters: updateInfo parses the file and fills mItems, mClassLevel and
			// mSessionAdapter, which the later steps read.
			updateInfo();
			updateIcon();
			updateLike();
			updateCollect();
			updateActListView();
			updatePlayTask();
			updateClassLevel();
		} catch (Exception e) {
			e.printStackTrace();
			// A parse or read error deletes the cached file, so the next loadData downloads it
			// again. Other exceptions, such as a null class level, are only printed.
			if (e instanceof XmlPullParserException || e instanceof IOException) {
				deleteFile(mPkg + ".info.xml");
				updateFails();
			}
		}
	}

	void updateIcon() {
		String icon_root = ServerRootURLConfigure.getServerRootURLConfigure(getApplicationContext())
				.getSessionRootURL()
				+ "yoga_icon/tv_" + mPkg + ".png";
		RecyclingImageView imageView = (RecyclingImageView) findViewById(R.id.session_icon);

		YogaImageLoader mYogaImageLoader = new YogaImageLoader(this);

		mYogaImageLoader.downLoad(icon_root, imageView, 500, 500, R.drawable.defult_icon);

	}

	private void updatePlayTask() {
		ViewGroup playLayout = (ViewGroup) findViewById(R.id.session_play_layout);
		// Items go into children 0, 2 and 4. With fewer than three items, the view at index 3 is
		// removed and then the one that slides into index 3 is removed too, which drops children 3
		// and 4.
		if (mItems.size() < 3) {
			playLayout.removeViewAt(3);
			playLayout.removeViewAt(3);
		}
		int index = 0;
		for (SessionItem item : mItems) {
			View child = playLayout.getChildAt(index);
			// Only logged. For "session_15.xml" characters 8 to 9 give "15", but a play file name
			// shorter than 10 characters throws here and updateSuccess only prints the exception.
			String time = item.mPlayfile.subSequence(8, 10).toString();
			Log.d("SessionItem", "time=" + time);
			TextView tview = (TextView) child.findViewById(R.id.session_time_flag);
			tview.setText(item.mExtr);
			if (index == 0) {
				// The first play button takes focus, so navigation starts on it.
				child.requestFocus();
			}
			index += 2;
			child.setTag(item);
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SessionItem item = (SessionItem) v.getTag();
					// The score is set before the player starts. onActivityResult uploads it when
					// request code 10 comes back.
					setScore(item.mPlayfile);
					Intent intent = new Intent(getApplicationContext(), MediaPlayActivity.class);
					intent.putExtra("tv_url", item.mTvUrl);
					SessionDetailsActivity.this.startActivityForResult(intent, 10);
				}
			});
		}
	}

	private void updateClassLevel() {
		ImageView iconView = (ImageView) findViewById(R.id.level);
		// Throws when the XML had no class_level attribute. Values other than the three known
		// levels leave the icon unchanged.
		if (mClassLevel.equals("初级"))
			iconView.setImageResource(R.drawable.small);

		else if (mClassLevel.equals("中级"))
			iconView.setImageResource(R.drawable.middle);
		else if (mClassLevel.equals("高级"))
			iconView.setImageResource(R.drawable.large);
	}

	private void updateInfo() throws XmlPullParserException, IOException {
		TextView session_title = (TextView) findViewById(R.id.session_title);
		// The intent title is shown first, and a title attribute on SessionInfo overwrites it
		// during the parse.
		session_title.setText(getIntent().getStringExtra("sessionTitle"));

		// Rebuilt on each call, so a second updateSuccess does not add duplicate play items.
		mItems = new ArrayList<SessionItem>();

		XmlPullParser xmlParser = Xml.newPullParser();

		InputStream is = openFileInput(mPkg + ".info.xml");
		try {

		xmlParser.setInput(is, "utf-8");

		// A new adapter resets the shared mArrayList, so related sessions from an earlier parse
		// are dropped.
		mSessionAdapter = new SessionAdapter();

		int type = xmlParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (xmlParser.getName().equals("SessionInfo")) {
					for (int ii = 0; ii < xmlParser.getAttributeCount(); ii++) {
						if (xmlParser.getAttributeName(ii).equals("like")) {
							mLike = xmlParser.getAttributeValue(ii);
						} else if (xmlParser.getAttributeName(ii).equals("title")) {
							mSessionTitle = xmlParser.getAttributeValue(ii);
							session_title.setText(mSessionTitle);

						} else if (xmlParser.getAttributeName(ii).equals("class_level")) {
							mClassLevel = xmlParser.getAttributeValue(ii);
							;
						}
					}

				} else if (xmlParser.getName().equals("SessionItem")) {
					SessionItem item = new SessionItem();
					for (int ii = 0; ii < xmlParser.getAttributeCount(); ii++) {
						if (xmlParser.getAttributeName(ii).equals("extr")) {
							item.mExtr = xmlParser.getAttributeValue(ii);
						} else if (xmlParser.getAttributeName(ii).equals("icon")) {

						} else if (xmlParser.getAttributeName(ii).equals("playfile")) {
							item.mPlayfile = xmlParser.getAttributeValue(ii);
						} else if (xmlParser.getAttributeName(ii).equals("title")) {

						} else if (xmlParser.getAttributeName(ii).equals("play_tv_url")) {
							item.mTvUrl = xmlParser.getAttributeValue(ii);
						}
					}
					mItems.add(item);
				} else if (xmlParser.getName().equals("RelatedSession")) {
					Session session = new Session();
					for (int ii = 0; ii < xmlParser.getAttributeCount(); ii++) {
						if (xmlParser.getAttributeName(ii).equals("session_title")) {
							session.mTitle = xmlParser.getAttributeValue(ii);
						} else if (xmlParser.getAttributeName(ii).equals("session_pakage")) {
							session.mPkg = xmlParser.getAttributeValue(ii);
						}
					}
					Log.d("session", "session.pkg=" + session.mPkg + " session.mTitle="
							+ session.mTitle);
					mSessionAdapter.addSession(session);
				} else if (xmlParser.getName().equals("Instructor")) {

				} else if (xmlParser.getName().equals("SessionText")) {
					// nextText reads the text inside SessionText and leaves the parser on its end
					// tag.
					String descriptions = xmlParser.nextText();
					mSessionDetails.setText(getSessionText(descriptions));
				}
				break;
			case XmlPullParser.END_TAG:
			}
			type = xmlParser.next();
		}
		} finally {
			// Closing in finally releases the private file even when parsing throws, so
			// updateSuccess can delete it.
			is.close();
		}
	}

	private SpannableString getSessionText(String descriptions) {
		// Two newlines are appended after the trimmed text. The spans cover descriptions.length()
		// up to that plus Instructor.length(), which is an empty range while Instructor is "".
		descriptions = descriptions.trim() + "\n\n";
		String Instructor = "";
		SpannableString ss = new SpannableString(descriptions + Instructor);

		ss.setSpan(new RelativeSizeSpan(1), descriptions.length(),
				descriptions.length() + Instructor.length(), 24);

		ss.setSpan(new ForegroundColorSpan(-10106901), descriptions.length(),
				descriptions.length() + Instructor.length(), 24);
		return ss;
	}

	/**
	 * Shows the reload state unless both the info file and the action list are present.
	 * mLoadLayout is inflated here when loadData has not done so.
	 */
	private void updateFails() {
		SessionManage mSessionManage = SessionManage.getInstence(SessionDetailsActivity.this);
		boolean isInfo = mSessionManage.sessionInfoEnble(mPkg);
		// isAct counts any stored action list, even an empty one.
		;
		boolean isAct = mSessionManage.getSessionActList(mPkg) != null;
		if (isInfo && isAct) {
			return;
		}
		initLoadLayout();
		mLoadLayout.setVisibility(View.VISIBLE);
		mLoadLayout.getChildAt(0).setVisibility(View.GONE);
		mLoadLayout.getChildAt(1).setVisibility(View.VISIBLE);
		// Focus moves to the reload view, so a remote can trigger it straight away.
		mLoadLayout.getChildAt(1).requestFocus();
		mLoadLayout.setFocusable(true);
		ImageView reload = (ImageView) findViewById(R.id.loading_restart);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarts the whole flow: it checks the file again, downloads if needed and
				// re-posts the action-list request.
				loadData();
				Toast.makeText(getApplicationContext(), "hahahhd", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void downloadSessionInfo() {
		mDownloadSessionTask = new DownloadSessionTask();
		BgkTaskMange.getInstance().executePostTask(mDownloadSessionTask);
	}

	private void initActListTask() {
		// Parameters for programInfo.php: the session id, fixed device and language codes, and the
		// member id.
		HashMap<String, String> mPropery = new HashMap<String, String>();
		mPropery.put("key", mPkg);
		mPropery.put("deviceInfo", "1");
		mPropery.put("lang", "CN");
		mPropery.put("userId", Member.getInstenc(this).getMyId());

		// 行为列表
		mActListTask = new NetworkPostTask(this, "programInfo.php", mPropery) {
			SessionManage sessionManage = SessionManage.getInstence(SessionDetailsActivity.this);

			@Override
			public void gbkPostUI() {
				// No response at all shows the reload state.
				if (mResult == null) {
					updateFails();
					return;
				}
				try {
					JSONObject obj = new JSONObject(mResult);
					if (obj.getInt("status") == 1) {
						obj = obj.getJSONObject("result");
						Log.d("sdt", "result=" + obj.toString());
						Log.d("sdt", "arry=" + obj.getString("actionInfo"));
						// The server reply replaces the locally stored liked and collected flags
						// and the like count.
						sessionManage.setLiked(mPkg, obj.getInt("isLiked") == 1);
						sessionManage.setCollected(mPkg, obj.getInt("isCollected") == 1);
						sessionManage.setLikedCount(mPkg, obj.getInt("likeCount"));
						// The action list is stored only when none is stored yet. If
						// getSessionActList returns null, the call throws and the catch ends in
						// updateFails.
						if (sessionManage.getSessionActList(mPkg).length() == 0) {
							sessionManage.setSessionActList(mPkg, obj.getString("actionInfo"));
						}
						// Renders only if the info file is present; otherwise updateSuccess
						// returns and the download path renders later.
						updateSuccess();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached on any status other than 1 or on any parse error.
				updateFails();
			}

		};
		BgkTaskMange.getInstance().executePostTask(mActListTask);
	}

	/**
	 * Downloads pkg.info.xml into private storage. running sets mResult, and gbkPostUI reads it to
	 * choose between success and failure.
	 */
	private class DownloadSessionTask implements PostTask {
		boolean mResult = false;
		HttpURLConnection mHttpURLConnection;

		@Override
		public void gbkPrevUI() {

		}

		public void running() {
			try {
				String root = ServerRootURLConfigure.getServerRootURLConfigure(
						SessionDetailsActivity.this).getSessionRootURL()
						+ "yoga_xml/";
				// The file name is built from the same root and mPkg that updateIcon uses, with
				// "yoga_xml/" in place of "yoga_icon/".
				download(root, mPkg);
				mResult = true;
			} catch (IOException e) {
				mResult = false;
				// On failure the connection is closed and any partial file is deleted, so
				// sessionInfoEnble cannot report a truncated file as present.
				asyncCommend();
			}

		}

		private void download(String _url, String pakage) throws IOException {
			URL url = new URL(_url + pakage + ".info.xml");
			mHttpURLConnection = (HttpURLConnection) url.openConnection();
			InputStream is = mHttpURLConnection.getInputStream();
			BufferedInputStream in = new BufferedInputStream(is);
			// MODE_PRIVATE replaces any earlier copy of the file with this download.
			OutputStream outPut = openFileOutput(pakage + ".info.xml",
					SessionDetailsActivity.this.MODE_PRIVATE);
			// Copies in blocks of up to 1024 bytes. read returns the count actually read, which
			// bounds each write.
			byte[] bufffer = new byte[1024];
			int offset = 0;
			try {
				while ((offset = in.read(bufffer)) != -1) {
					outPut.write(bufffer, 0, offset);
					System.out.println("offset=" + offset);
				}
			} finally {
				// The output file is closed even when the copy throws, before the IOException
				// reaches running.
				outPut.close();
			}
			in.close();
			is.close();
			mHttpURLConnection.disconnect();
		}

		@Override
		public void asyncCommend() {
			if (mHttpURLConnection != null)
				mHttpURLConnection.disconnect();
			deleteFile(mPkg + ".info.xml");
		}

		@Override
		public void gbkDo() {
			running();
		}

		@Override
		public void gbkPostUI() {
			if (mResult) {
				updateSuccess();
			} else {
				updateFails();
			}
		}

	}

	private void initViewPager() {
		mSessionDetails = (TextView) findViewById(R.id.destails);
		mRecyclerView = (RecyclerView) findViewById(R.id.task_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Horizontal, so related sessions scroll sideways in one row.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	private void updateLike() {
		TextView likeCount = (TextView) findViewById(R.id.like_count);
		final ViewGroup like = (ViewGroup) findViewById(R.id.like);
		mlikeIcon = (ImageView) like.getChildAt(0);

		final SessionManage sessionManage = SessionManage.getInstence(this);

		// The "xx" placeholder in the string resource is replaced with the stored like count.
		likeCount
				.setText(getString(R.string.session_like_count).replace("xx",
						sessionManage.getLikedCount(mPkg)));

		boolean like_bool = sessionManage.isLiked(mPkg);
		if (like_bool) {
			mlikeIcon.setImageResource(R.drawable.heart_);
		} else {
			mlikeIcon.setImageResource(R.drawable.mine_heart);
		}
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The like request is passed as the first Runnable to executionCheckMemberIntent,
				// with null as the second.
				Member.getInstenc(SessionDetailsActivity.this).executionCheckMemberIntent(
						SessionDetailsActivity.this, new Runnable() {
							@Override
							public void run() {
								likeNetTask();
							}
						}, null);

			}
		});
	}

	private void updateCollect() {
		ViewGroup collect = (ViewGroup) findViewById(R.id.collect);
		mCollectIcon = (ImageView) collect.getChildAt(0);

		SessionManage sessionManage = SessionManage.getInstence(this);

		boolean cellected_bool = sessionManage.isCollected(mPkg);

		if (cellected_bool) {
			mCollectIcon.setImageResource(R.drawable.rated_);

		} else {
			mCollectIcon.setImageResource(R.drawable.rated);
		}

		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Member.getInstenc(SessionDetailsActivity.this).executionCheckMemberIntent(
						SessionDetailsActivity.this, new Runnable() {
							@Override
							public void run() {
								collectNetTask();
							}
						}, null);
			}
		});
	}

	private void startAddAnimation(ImageView imgView) {
		// Scales from 1.0 to 1.5 about the centre over 200 ms, then reverses once, so the pulse
		// lasts 400 ms and ends at normal size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setRepeatCount(1);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		Interpolator linearInterpolator = AnimationUtils.loadInterpolator(this,
				android.R.anim.linear_interpolator);
		scaleAnimation.setInterpolator(linearInterpolator);
		scaleAnimation.setFillAfter(false);
		imgView.startAnimation(scaleAnimation);
	}

	/**
	 * 点赞
	 **/
	private void likeNetTask() {
		final SessionManage sessionManage = SessionManage.getInstence(this);
		HashMap<String, String> mPropery = new HashMap<String, String>();
		mPropery.put("key", mPkg);
		mPropery.put("lang", "CN");
		mPropery.put("userId", Member.getInstenc(this).getMyId());
		// The action follows the locally stored flag: liked sends "remove", not liked sends "add".
		mPropery.put("action", sessionManage.isLiked(mPkg) ? "remove" : "add");
		mPropery.put("type", "1");
		mPropery.put("deviceInfo", "1");
		NetworkPostTask likePostTask = new NetworkPostTask(this, "liked.php", mPropery) {
			@Override
			public void gbkPrevUI() {
				// The pulse plays before the reply arrives, whatever the result turns out to be.
				startAddAnimation(mlikeIcon);
			}

			@Override
			public void gbkPostUI() {
				try {
					JSONObject obj = new JSONObject(mResult);
					if (obj.getInt("status") == 1) {
						// The flag flips only on status 1. A null or non-JSON reply throws inside
						// the try and is only printed.
						sessionManage.setLiked(mPkg, !sessionManage.isLiked(mPkg));
						// For example, a total of 10 with the session just liked gives 11; just
						// unliked gives 9.
						int liked = sessionManage.getLikedTotal(mPkg)
								+ (sessionManage.isLiked(mPkg) ? 1 : -1);
						SessionManage.getInstence(SessionDetailsActivity.this).setLikedCount(mPkg,
								liked);
						// Re-running updateLike redraws the icon and count and sets the click
						// listener again.
						updateLike();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

		};
		BgkTaskMange.getInstance().executePostTask(likePostTask);
	}

	private void updateActListView() {
		mRecyclerView.setAdapter(mSessionAdapter);
	}

	/**
	 * 收藏
	 **/
	private void collectNetTask() {
		final SessionManage sessionManage = SessionManage.getInstence(this);
		HashMap<String, String> mPropery = new HashMap<String, String>();
		mPropery.put("key", mPkg);
		mPropery.put("lang", "CN");
		mPropery.put("userId", Member.getInstenc(this).getMyId());
		// Same scheme as likeNetTask: the stored collected flag picks "remove" or "add".
		mPropery.put("action", sessionManage.isCollected(mPkg) ? "remove" : "add");
		mPropery.put("type", "1");
		mPropery.put("deviceInfo", "1");
		NetworkPostTask collectPostTask = new NetworkPostTask(this, "collect.php", mPropery) {

			@Override
			public void gbkPrevUI() {
				startAddAnimation(mCollectIcon);
			}

			@Override
			public void gbkPostUI() {
				try {
					JSONObject obj = new JSONObject(mResult);
					if (obj.getInt("status") == 1) {
						// Only a status of 1 flips the stored flag, and updateCollect then redraws
						// the icon.
						sessionManage.setCollected(mPkg, !sessionManage.isCollected(mPkg));
						updateCollect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		BgkTaskMange.getInstance().executePostTask(collectPostTask);
	}

	class SessionAdapter extends RecyclerView.Adapter<SessionView> {
		public SessionAdapter() {
			// Each new adapter empties the shared mArrayList, so the list and the SessionView
			// clicks always refer to one parse.
			mArrayList = new ArrayList<Session>();
		}

		@Override
		public SessionView onCreateViewHolder(ViewGroup parent, int viewType) {
			SessionView holder = new SessionView(creatView());
			return holder;
		}

		private View creatView() {
			View v = getLayoutInflater().inflate(R.layout.session_gallery, null, true);
			return v;
		}

		@Override
		public void onBindViewHolder(SessionView holder, int position) {
			// Stores the position so the holder's click can look up the same Session.
			holder.setIndex(position);
			holder.mTitleName.setText(getItem(position).mTitle);
			updateSessionIcon(holder.mSessionIcon, getItem(position).mPkg);
		}

		private void updateSessionIcon(RecyclingImageView sessionIcon, String pkg) {
			String icon_root = ServerRootURLConfigure.getServerRootURLConfigure(
					getApplicationContext()).getSessionRootURL()
					+ "yoga_icon/tv_" + pkg + ".png";
			YogaImageLoader mYogaImageLoader = new YogaImageLoader(SessionDetailsActivity.this);

			mYogaImageLoader.downLoad(icon_root, sessionIcon, 500, 500,R.drawable.defult_icon);
		}

		protected Session getItem(int position) {
			return mArrayList.get(position);
		}

		public void addSession(Session session) {
			mArrayList.add(session);
		}

		@Override
		public int getItemCount() {
			return mArrayList.size();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the value chosen by setScore for the most recent play; it starts at 0.
	 */
	int score = 0;

	/**
	 * Maps a play file name to a score, for example "session_15.xml" gives 45. Unknown names keep
	 * the previous score.
	 */
	private void setScore(String playFile) {
		if ("session_5.xml".equals(playFile)) {
			score = 25;
		} else if ("session_10.xml".equals(playFile)) {
			score = 35;
		} else if ("session_15.xml".equals(playFile)) {
			score = 45;
		} else if ("session_20.xml".equals(playFile)) {
			score = 55;
		} else if ("session_25.xml".equals(playFile)) {
			score = 65;
		} else if ("session_30.xml".equals(playFile)) {
			score = 75;
		} else if ("session_45.xml".equals(playFile)) {
			score = 85;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 matches the play intent from updatePlayTask. Only RESULT_OK uploads,
		// with the score as a string and an empty comment.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			uploadResult("" + score, "");
		}
	}

	/**
	 * 提交结果
	 */
	private void uploadResult(final String sessionScore, final String comment) {
		Log.d("MemberManager", sessionScore + " " + "comment");
		Member dmm = Member.getInstenc(this);
		// A null member id goes through siginAndUpload, whose callback calls uploadResult again.
		if (dmm.getMyId() == null) {
			siginAndUpload(sessionScore, comment, dmm);
		} else {
			postResult(sessionScore, comment);
		}
	}

	private void siginAndUpload(final String sessionScore, final String comment,
			final Member dmm) {
		// The first Runnable retries the upload; the second one does nothing.
		dmm.executionCheckMemberIntent(this, new Runnable() {
			@Override
			public void run() {
				Log.d("dd", "uploadResult(sessionScore,comment) ");
				uploadResult(sessionScore, comment);
			}
		}, new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	private void postResult(final String sessionScore, final String comment) {
		AsyncTask<String, Void, Integer> asyncTask = new AsyncTask<String, Void, Integer>() {

			@Override
			protected Integer doInBackground(String... paras) {
				// 2 is returned whenever no integer reply was parsed: a non-200 status, a
				// non-numeric body or any exception.
				int j = 2;
				try {
					String httpUrl = ServerRootURLConfigure.getServerRootURLConfigure(
							getApplicationContext()).getCommunityRootURl()
							+ "addSession.php";

					HttpPost httpRequest = new HttpPost(httpUrl);
					List<NameValuePair> parameter = new ArrayList<NameValuePair>();
					parameter.add(new BasicNameValuePair("uid", Member.getInstenc(
							SessionDetailsActivity.this).getMyId()));
					parameter.add(new BasicNameValuePair("Email", Member.getInstenc(
							SessionDetailsActivity.this).getEmail()));
					// SessionName is filled from mLike, the like attribute of SessionInfo.
					parameter.add(new BasicNameValuePair("SessionName", mLike));
					parameter.add(new BasicNameValuePair("SessionScore", paras[0]));
					parameter.add(new BasicNameValuePair("Comment", paras[1]));
					parameter.add(new BasicNameValuePair("DeviceInfo", "Android"));
					Log.d("upload", "DeviceInfo=" + "Smart TV");
					HttpEntity httpentity = new UrlEncodedFormEntity(parameter,
							"utf-8");
					httpRequest.setEntity(httpentity);
					HttpClient httpclient = new DefaultHttpClient();
					try {
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity(),
								"utf-8");
						Log.d("MemberManager", "Result=" + strResult);
						return Integer.parseInt(strResult);
					};
					} finally {
						// The client's connection manager is shut down on every path, including a
						// return from inside the try.
						httpclient.getConnectionManager().shutdown();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return j;
			}

			@Override
			protected void onPreExecute() {
				Toast.makeText(
						SessionDetailsActivity.this,
						getString(R.string.cpt_session_toast).replace("%%", sessionScore),
						Toast.LENGTH_LONG).show();
			};

			@Override
			protected void onPostExecute(Integer result) {
				// Only a reply of exactly 1 counts as success; every other value shows the failure
				// toast.
				if (result == 1) {
					Toast.makeText(SessionDetailsActivity.this, R.string.uploadResult_succ,
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(SessionDetailsActivity.this,
							R.string.uploadResult_faild, Toast.LENGTH_LONG).show();
			};

		};
		asyncTask.execute(sessionScore, comment);
	}

}
