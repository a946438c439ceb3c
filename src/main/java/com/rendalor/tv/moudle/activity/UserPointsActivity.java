/*
 * Shows the logged-in user's points history and opens a web page of points tasks when a key is
 * pressed on the "more" view. onCreate wires the list, an OtherPageManager for the loading, empty
 * and error overlays, and the key listener, then either loads data with the session id or sends
 * the user to the login page. loadData queues a UserPointsHistoryTask whose listener parses the
 * JSON reply, fills mPointDatalist with Gson-built items and posts refreshlist to the UI thread.
 * refreshlist picks the empty page or the list and hands the adapter a copy of the data.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.model.UserPointItem;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.UserPointsHistoryTask;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.webview.WebBrowser;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分列表页面
 */
public class UserPointsActivity extends BaseActivity implements View.OnKeyListener {
	protected static final String tag = "UserPointsActivity";
	/**
	 * Refilled inside the response callback; the adapter keeps its own copy from setList, so rows
	 * on screen only change when refreshlist runs.
	 */
	private ArrayList<UserPointItem> mPointDatalist = new ArrayList<UserPointItem>();
	private ListView mListview;
	private Adapter mAdapter;
	/**
	 * Bound to the list view id; every overlay change in this screen goes through it.
	 */
	private OtherPageManager mOtherPageManager;
	private View mMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointslist_layout);
		mOtherPageManager = new OtherPageManager(this, R.id.list);
		mOtherPageManager.needBg(false);
		mListview = (ListView) findViewById(R.id.list);
		// A transparent selector (colour 0) removes the list's own highlight; the selected row is
		// given focus in the listener below instead.
		mListview.setSelector(new ColorDrawable(0));
		mListview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Moving the selection, for example with the D-pad, hands focus to the row view
				// itself.
				view.requestFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mMore = findViewById(R.id.points_more);
		// The tasks page opens only through key events handled in onKey, not through click
		// listeners.
		mMore.setOnKeyListener(this);
		mAdapter = new Adapter(this);
		mListview.setAdapter(mAdapter);
		// Without a login the screen goes to the login page and no load is started here.
		if (LoginHelper.getInstance().isLogin()) {
			String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
			loadData(sid);
		} else {
			LoginHelper.getInstance().goLoginPage(this);
		}
	}

	// 获取数据
	private void loadData(String sid) {
		// The loading overlay is shown before the request is queued and stays up until refreshlist
		// or an error replaces it.
		mOtherPageManager.showLoading();
		// 获取个人积分列表数据
		UserPointsHistoryTask userpointstasklisttask = new UserPointsHistoryTask(new ProjJSONNetTaskListener() {
			@Override
			public void onConnectionRecieveData(ProjProtocolTask mTask, String jsonString, long handleId) {
				Logger.d(tag, " onConnectionRecieveData " + jsonString);
				// For an empty response nothing happens and the loading state stays up. For text
				// that is not valid JSON the exception is printed and the error page is shown.
				if (!TextUtils.isEmpty(jsonString)) {
					try {
						JSONObject json = new JSONObject(jsonString);
						if (null != json) {
							// A status of 1 means success; any other value shows the server's
							// error_desc as a toast and then the error page.
							if (json.optInt("status") == 1) {
								JSONArray jsonresult = json.optJSONArray("result");
								mPointDatalist.clear();
								// A missing result array ends the loop at once, leaving an empty
								// list, so refreshlist shows the empty page.
								for (int i = 0; (jsonresult != null) && (i < jsonresult.length()); i++) {
									JSONObject jo = jsonresult.optJSONObject(i);
									if (null != jo) {
										Gson gson = new Gson();
										// Each array entry is converted through its JSON text;
										// null entries and null Gson results are skipped.
										UserPointItem item = gson.fromJson(jo.toString(), UserPointItem.class);
										if (null != item) {
											mPointDatalist.add(item);
										}
									}
								}
								if (null != UserPointsActivity.this) {
									// List and overlay changes are posted with runOnUiThread, the
									// way every branch of this listener updates views.
									UserPointsActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											refreshlist();
										}
									});
								}
							} else {
								String desc = json.optString("error_desc");
								CommonUtil.showToast(desc);
								UserPointsActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mOtherPageManager.showNetError();
									}
								});
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						UserPointsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mOtherPageManager.showNetError();
							}
						});
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask mTask, Exception e) {
				e.printStackTrace();
				Logger.d(tag, "error " + e);
				UserPointsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mOtherPageManager.showNetError();
					}
				});
			}
		} , sid, 1, 100);
		ProjTaskHandler.getInstance().addTask(userpointstasklisttask);
	}

	/**
	 * 加载、填充列表
	 */
	private void refreshlist() {
		mOtherPageManager.hideLoading();
		// An empty list shows the empty page with its message; otherwise the empty page is hidden
		// and the rows show.
		if (mPointDatalist == null || mPointDatalist.size() == 0) {
			mOtherPageManager.showEmptyPage("暂无积分纪录");
		} else {
			mOtherPageManager.hideEmptyPage();
		}
		// setList stores a clone, so later clears of mPointDatalist do not alter the adapter until
		// the next refreshlist.
		mAdapter.setList(mPointDatalist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the release of the centre or Enter key acts, so one press opens the page once;
		// other keys return false and keep default handling.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
			handled = true;
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.points_more:
				if (LoginHelper.getInstance().isLogin()) { // 打开webview加载积分任务
					String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
					String uid = LoginHelper.getInstance().getLoginUserInfo().uid;
					// Current time in whole seconds as text, e.g. 12345678 ms gives "12345".
					String time = ((System.currentTimeMillis() / 1000) + "");
					String timeZone = CommonUtil.getTimeZoneText();
					// LinkedHashMap keeps insertion order, so the signing helper sees sid, time,
					// timezone and platform in that order; the URL below repeats the same values
					// and appends the signature.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("sid", sid);
					map.put("time", time);
					map.put("timezone", timeZone);
					map.put("platform", "android-tv");
					String sign = CommonUtil.post4linkedHashMap2String(map, this);
					intent.putExtra(Constant.WEB_URL, ConstServer.POINTS_TASK + "?sid=" + sid + "&time=" + time + "&timezone=" + timeZone + "&sign=" + sign + "&platform=android-tv");
					intent.setClass(this, WebBrowser.class);
					startActivity(intent);
					// Records a statistics event each time the tasks page is opened.
					Stat.stat(this, "TV069");
				} else {
					LoginHelper.getInstance().goLoginPage(this);
				}

				break;

			default:
				break;
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	class Adapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<UserPointItem> list = new ArrayList<UserPointItem>();

		public Adapter(Context context) {
			this.mContext = context;
		}

		@SuppressWarnings("unchecked")
		public void setList(ArrayList<UserPointItem> newList) {
			// clone gives a shallow copy: the list is separate but its items are shared with
			// mPointDatalist.
			list = (ArrayList<UserPointItem>) newList.clone();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				// A row layout is inflated only when no recycled view is offered; otherwise the
				// recycled view is refilled.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.point_item, null);
			}
			TextView points = ViewHolder.get(convertView, R.id.points);
			TextView title = ViewHolder.get(convertView, R.id.title);
			TextView content = ViewHolder.get(convertView, R.id.content);
			UserPointItem item = list.get(position);
			if (null != item) {
				// Type "0" shows the points with a plus sign and any other type with a minus, e.g.
				// point 5 gives "+5" for "0" and "-5" for "1".
				points.setText("0".equals(item.type) ? "+" + item.point : "-" + item.point);
				title.setText(item.reason);
				// The second line joins createTime and from with a hyphen.
				content.setText(item.createTime + "-" + item.from);
			}
			return convertView;
		}

	}

}
