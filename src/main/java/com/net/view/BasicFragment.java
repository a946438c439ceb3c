/*
 * Base fragment for a paged, pull-to-load list whose items are cached in a local SQLite table and
 * shown through a cursor adapter. Subclasses supply the post URL, extra form fields, item views
 * and the storing of each page, while the base posts the paging fields, checks the JSON status and
 * stores the page through savePostResult. It then advances mStart, requeries the cursor and
 * switches list, loading, error and empty views from mLoadState and the row count. mKey ties the
 * cursor query, cache deletion and saved state together. A nested task type serves one-off posts,
 * and a clickable span opens a user's page.
 */
package com.net.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.common.BasicTrackFragment;
import com.rendalor.plaview.PLA_AdapterView;
import com.rendalor.plaview.XListView;
import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.net.tool.BgkTaskMange;
import com.net.tool.PostTask;
import com.net.tool.ServerRootURLConfigure;
import com.tools.RendaLorTools;
import com.tools.PublicDBManager;
import com.user.mode.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class BasicFragment extends BasicTrackFragment implements
		XListView.LoadMore {
	/**
	 * Text span that drops the underline and, when tapped, opens the user space for the ID it was
	 * built with.
	 */
	public class Clickable extends ClickableSpan {

		private String mUid;

		public Clickable(String uid) {

			Log.d("userID", "Clickable uid=" + uid);
			mUid = uid;
		}

		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);

		}

		public void onClick(View v) {

			enterUserSpace(mUid);
		}

	}

	/**
	 * Generic one-off form post against the community root URL: gbkDo sends "lang" plus every
	 * entry of mPostArgs and leaves the body in mResult for subclasses. mResult is null on a
	 * non-200 status, and an exception leaves it unchanged.
	 */
	public abstract class NetworkPostTask implements PostTask {
		boolean isStop;
		HttpClient mClient;
		protected String mResult;
		String mURL;
		protected HashMap<String, String> mPostArgs;

		public NetworkPostTask(String url, HashMap<String, String> postArgs) {

			mURL = url;
			mPostArgs = postArgs;
		}

		/**
		 * Shutting the client down aborts a request that is still running in gbkDo.
		 */
		@Override
		public void asyncCommend() {
			Log.d("post", "asyncCommend");
			if (mClient != null) {
				mClient.getConnectionManager().shutdown();
			}
			isStop = true;
		}

		@Override
		public void gbkDo() {
			Log.d("post", "gbkDo");
			try {
				String url = ServerRootURLConfigure.getServerRootURLConfigure(
						mActivity).getCommunityRootURl()
						+ mURL;
				Log.d("BasicFragment", "\n请求服务器 URL= " + url);
				HttpPost httpRequest = new HttpPost(url);
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("lang", RendaLorTools
						.getServerLangKey()));

				if (mPostArgs != null) {

					Iterator<Map.Entry<String, String>> iter = mPostArgs
							.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();

						String value = entry.getValue();
						list.add(new BasicNameValuePair(key, value));
					}
				}

				Log.d("BasicFragment", "客户端参数\n\n");
				for (BasicNameValuePair pair : list) {
					Log.d("BasicFragment",
							"\n\n" + pair.getName() + "=" + pair.getValue());
				}

				HttpEntity httpentity = new UrlEncodedFormEntity(list, "utf-8");
				httpRequest.setEntity(httpentity);
				mClient = new DefaultHttpClient();
				HttpResponse httpResponse = mClient.execute(httpRequest);


				// Any status other than 200 yields a null mResult, which gbkPostUI reports with a
				// toast.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					Log.d("BasicFragment", url + " 服务器返回 " + strResult);

					mResult = strResult;
				} else {
					mResult = null;
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (mClient != null) {
					mClient.getConnectionManager().shutdown();
				}
			}

		}

		@Override
		public void gbkPostUI() {

			if (mResult == null) {

				Toast.makeText(mActivity,
						getString(R.string.password_result_3), Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	public BasicActivity mActivity;
	public PostTask mPostTask;

	/**
	 * Page size sent as the length field, and the count that decides between more-pages and
	 * last-page states.
	 */
	protected static final int mLength = 15;

	/**
	 * Offset of the next page: reset to 0 in onActivityCreated, and raised by the count
	 * savePostResult returns for each page.
	 */
	public int mStart;
	protected String mStartKey = "start";

	protected String mLengthKey = "length";

	/**
	 * Expected value of the JSON "status" field; filterPostResult accepts a response only when
	 * they match.
	 */
	public int mState = 1;
	protected String mKey;

	public CursorAdapter mCursorAdapter;
	public Cursor mCursor;
	View mLoadErrorView;
	View mLoadingView;
	public View mEmpty;
	View mLineStatu;
	public Member mManageMemberManager;
	/**
	 * JSON field whose string value is handed to savePostResult.
	 */
	public String mResultKey = "result";
	/**
	 * Written by the list task's gbkDo and read by loadingResult in gbkPostUI: -1, 1, 2, 3 or 4.
	 */
	int mLoadState = 0;

	public XListView mAbsListView;
	public ViewGroup mFrameworkLayout = null;
	protected ViewGroup mHeaderView;

	Bitmap mDefaultIcon;

	/**
	 * The list is inflated inside its own parent, so initListView has to detach it before moving
	 * it into the framework layout.
	 */
	protected XListView getAbsListView(LayoutInflater inflater) {

		ViewGroup parent = (ViewGroup) inflater.inflate(
				R.layout.net_view_xlist, null);
		return (XListView) parent.findViewById(R.id.list);

	}

	protected abstract ViewGroup getHeaderView(LayoutInflater inflater);

	protected abstract View newItemNew(LayoutInflater mLayoutInflater,
			Cursor cursor);

	protected abstract void bindView(View view, Context context, Cursor cursor);

	/**
	 * The returned number is added to mStart as the count of items taken from this page.
	 */
	protected abstract int savePostResult(String json);

	protected abstract String getPostUrl();

	protected abstract List<BasicNameValuePair> getPostValuePairs();

	/**
	 * Shows the loading view only when no cached rows exist; with a null cursor nothing changes.
	 */
	protected void startLoading() {
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				Log.d("BasicFragment", this.getClass() + "显示后台数据");
				mLoadingView.setVisibility(View.GONE);
			} else {
				Log.d("BasicFragment", this.getClass() + "后台无数据 显示载入");
				mLoadingView.setVisibility(View.VISIBLE);
			}
		}

	}

	// state: -1 error, 1 first page, 2 more pages, 3 last page, 4 fewer than one page
	private void loadingResult(int state) {

		Log.d("loadingResult", "state=" + state);
		switch (state) {
		case -1:

			mAbsListView.stopRefresh();
			mAbsListView.stopLoadMore();
			mAbsListView.setPullLoadError();
			// An error keeps whatever rows are already cached on screen; the error view replaces
			// the list only when the cursor is empty.
			if (mCursor.getCount() < 1) {
				mLoadErrorView.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				mAbsListView.setVisibility(View.GONE);
			}
			break;
		case 1:
			mAbsListView.stopRefresh();
			mAbsListView.stopLoadMore();
			mLoadErrorView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);

			break;

		case 2:
			mAbsListView.stopLoadMore();
			break;
		case 3:
			mAbsListView.stopLoadMore();
			mAbsListView.setPullLoadEnable(false);
			break;

		case 4:
			mAbsListView.stopLoadMore();
			mAbsListView.stopRefresh();
			mAbsListView.setPullLoadEnable(false);
			mLoadErrorView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);
			break;
		}

		// Whatever the state, the row count finally decides between the list and the status line.
		if (mCursor.getCount() > 0) {
			mAbsListView.setVisibility(View.VISIBLE);
			mLoadErrorView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);
			mLineStatu.setVisibility(View.GONE);
		} else {
			mAbsListView.setVisibility(View.GONE);
			mLineStatu.setVisibility(View.VISIBLE);
		}

		// Skipped on error, so the empty layout does not appear next to the error view.
		if (-1 != state) {
			updateEmptyView();
		}
	}

	public void updateEmptyView() {

		if (mCursor.getCount() > 0) {

			mEmpty.setVisibility(View.GONE);
			mLineStatu.setVisibility(View.GONE);
		} else {

			mEmpty.setVisibility(View.VISIBLE);
			mLineStatu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Any parse failure or missing "status" returns false, as does a status other than mState.
	 */
	protected boolean filterPostResult(String result) {
		Log.d("status", "status+" + mState);
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getInt("status") == mState) {

				Log.d("status", "成功");
				return true;
			}
		} catch (Exception e) {
			Log.d("status", "异常");
			e.printStackTrace();
		}
		return false;
	}

	protected Bitmap getItemIcon() {
		return null;
	}

	protected abstract PLA_AdapterView.OnItemClickListener getItemClickListener();

	/**
	 * mKey is restored before initPostTask and initListView, because initCursor queries by it.
	 * initCursor only builds a cursor when mKey is set, and the count check below reads it, so
	 * mKey must be known by this point.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mKey = savedInstanceState.getString("key");
		}

		mStart = 0;
		mActivity = (BasicActivity) getActivity();
		mManageMemberManager = Member.getInstenc(mActivity);
		initPostTask();
		initListView();
		mAbsListView.refreshDrawableState();
		if (mCursor.getCount() > 0) {
			mLoadingView.setVisibility(View.GONE);
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFrameworkLayout = (ViewGroup) inflater.inflate(
				R.layout.forum_basicloadfragment, null, true);

		// The header, when a subclass returns one, is added to the list here, before initListView
		// sets the adapter.
		mAbsListView = getAbsListView(inflater);
		mHeaderView = getHeaderView(inflater);
		if (mHeaderView != null) {

			mAbsListView.addHeaderView(mHeaderView);
		}
		mAbsListView.setPullLoadEnable(true);

		mLoadingView = mFrameworkLayout.findViewById(R.id.loadinglayout);
		mLoadErrorView = mFrameworkLayout.findViewById(R.id.loading_error);
		mLoadErrorView.requestFocus();
		mLoadErrorView.setFocusable(true);
		mEmpty = mFrameworkLayout.findViewById(R.id.empytlayout);
		Button toSession = (Button) mFrameworkLayout
				.findViewById(R.id.to_see_session);
		mLineStatu = mFrameworkLayout.findViewById(R.id.line_statu);
		ImageView loading_restart = (ImageView) mFrameworkLayout
				.findViewById(R.id.loading_restart);
		// Retrying after an error reruns the same list task, which keeps its current mStart.
		loading_restart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BgkTaskMange.getInstance().executePostTask(mPostTask);
			}
		});

		toSession.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(getActivity(), FrameworkActivity.class);
				startActivity(in);

			}
		});
		return mFrameworkLayout;
	}

	/**
	 * The task is cancelled before the cursor is closed, so its gbkPostUI cannot requery a closed
	 * cursor.
	 */
	@Override
	public void onDestroyView() {
		stopLoad();
		if (mCursor != null) {
			mCursor.close();
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back from "key" in onActivityCreated.
		outState.putString("key", mKey);

		super.onSaveInstanceState(outState);
	}

	protected void initListView() {

		// Android refuses to add a view that still has a parent, so the list is removed from its
		// inflated parent first.
		ViewGroup frameworkParents = (ViewGroup) mAbsListView.getParent();
		if (frameworkParents != null) {
			frameworkParents.removeView(mAbsListView);
		}

		// Inserted at child index 1 with match-parent width and height and weight 1, so it
		// fills the space left by the other children.
		mFrameworkLayout.addView(mAbsListView, 1,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		// The cursor must exist before initAdapter, which wraps it.
		initCursor();
		initAdapter();
		mAbsListView.setLoadMore(this);
		mAbsListView.setAdapter(mCursorAdapter);
	}

	protected void initCursor() {
		if (mKey != null) {
			// Distinct rows of ItemTable for this key; the "_id" column is required by
			// CursorAdapter.
			mCursor = PublicDBManager
					.getInstence(getActivity())
					.getSycSqlite()
					.query(true, "ItemTable", new String[] { "_id", "date" },
							"key=?", new String[] { mKey }, null, null, null,
							null);
		}

	}

	private void initAdapter() {

		// The adapter requeries automatically and hands view creation and binding to the subclass
		// hooks.
		mCursorAdapter = new CursorAdapter(getActivity(), mCursor, true) {

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {

				return newItemNew(mActivity.getLayoutInflater(), cursor);
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {

				BasicFragment.this.bindView(view, context, cursor);

			}
		};

	}

	public void startLoad() {

		BgkTaskMange.getInstance().executePostTask(mPostTask);
	}

	public void stopLoad() {
		BgkTaskMange.getInstance().cancalExecute(mPostTask);
	}

	/**
	 * Drops every cached row for mKey; called when a first page arrives so it replaces the old
	 * cache.
	 */
	protected void removeBufferData() {

		PublicDBManager.getInstence(mActivity).getSycSqlite()
				.delete("ItemTable", "key=?", new String[] { mKey });

	}

	/**
	 * Main list task: gbkPrevUI clears isStop and shows the loading state, gbkDo fetches and
	 * stores one page and sets mLoadState, and gbkPostUI refreshes the views.
	 */
	protected void initPostTask() {
		mPostTask = new PostTask() {
			HttpClient mClient;
			boolean isStop;

			@Override
			public void asyncCommend() {
				if (mClient != null) {
					mClient.getConnectionManager().shutdown();
				}
				isStop = true;
			}

			@Override
			public void gbkDo() {
				try {
					String url = ServerRootURLConfigure
							.getServerRootURLConfigure(mActivity)
							.getCommunityRootURl() + getPostUrl();
					Log.d("BasicFragment", "\n请求服务器 URL= " + url);
					HttpPost httpRequest = new HttpPost(url);
					List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
					list.add(new BasicNameValuePair("lang", RendaLorTools
							.getServerLangKey()));
					// Form fields: lang, timezone, then mStartKey=mStart and mLengthKey=15,
					// followed by any pairs from getPostValuePairs.
					list.add(new BasicNameValuePair("timezone", RendaLorTools
							.getTimeOffset()));
					list.add(new BasicNameValuePair(mStartKey, mStart + ""));
					list.add(new BasicNameValuePair(mLengthKey, mLength + ""));

					List<BasicNameValuePair> others = getPostValuePairs();
					if (others != null) {
						for (BasicNameValuePair pair : others) {

							list.add(pair);
						}
					}
					Log.d("BasicFragment", "客户端参数\n\n");
					for (BasicNameValuePair pair : list) {
						Log.d("BasicFragment", "\n\n" + pair.getName() + "="
								+ pair.getValue());
					}

					HttpEntity httpentity = new UrlEncodedFormEntity(list,
							"utf-8");
					httpRequest.setEntity(httpentity);
					mClient = new DefaultHttpClient();
					HttpResponse httpResponse = mClient.execute(httpRequest);


					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						Log.d("BasicFragment", url + " 服务器返回 " + strResult);

						if (filterPostResult(strResult)) {
							Log.d("BasicFragment", "服务器返回数据合法");
							// Only a load from offset 0 clears the cache, so pages loaded with
							// onLoadMore are appended to it.
							if (mStart == 0) {
								removeBufferData();
							}
							Log.d("json", strResult + "");
							JSONObject obj = new JSONObject(strResult);
							String result = obj.getString(mResultKey);
							int start = savePostResult(result);
							mStart += start;
							// Worked example: from mStart 0 a page of 15 gives mStart 15 and state
							// 1. A second page of 15 gives mStart 30 and state 2, since start
							// equals mLength. A third page of 7 gives mStart 37 and state 3.
							if (mStart == start) {

								mLoadState = 1;
							} else {

								if (start == mLength) {
									mLoadState = 2;
								} else {
									mLoadState = 3;
								}
							}


							// Fewer than 15 rows in total, for example a first page of 8,
							// overrides the state to 4, which also disables loading more.
							if (mStart < 15) {
								mLoadState = 4;
							}
							// Returning here keeps the success state; every other path reaches the
							// -1 assignment below.
							return;

						} else {
							Log.d("BasicFragment", "服务器返回数据非法");
							mLoadState = -1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (mClient != null) {
						mClient.getConnectionManager().shutdown();
					}
				}

				// Reached on a non-200 status, a rejected status field or an exception.
				mLoadState = -1;
			}

			@Override
			public void gbkPrevUI() {
				isStop = false;
				startLoading();

			}

			@Override
			public void gbkPostUI() {
				// isStop is set by asyncCommend, so a cancelled load leaves the views untouched.
				if (!isStop) {
					try {
						// Any exception from the requery or refresh is ignored, and the views are
						// still updated from mLoadState.
						mCursor.requery();
						mCursorAdapter.notifyDataSetChanged();

					} catch (Exception e) {
					}
					loadingResult(mLoadState);
				}
			}
		};
	}

	/**
	 * The intent is built only inside the Runnable passed to executionCheckMemberIntent; its data
	 * URI carries the user ID as the id query parameter.
	 */
	public void enterUserSpace(final String userID) {
		Member.getInstenc(mActivity).executionCheckMemberIntent(mActivity,
				new Runnable() {

					@Override
					public void run() {

						Intent intent = new Intent();
						intent.setAction("com.rendalor.user");
						intent.addCategory("com.rendalor.tv");

						intent.setData(Uri.parse("user://user?id=" + userID));
						startActivity(intent);
					}
				}, null);

	}

	/**
	 * Load-more reuses the same task; the next page starts at the current mStart.
	 */
	@Override
	public void onLoadMore() {

		Log.d("BasicFragment", "onLoadMore=");

		BgkTaskMange.getInstance().executePostTask(mPostTask);
	}

}
