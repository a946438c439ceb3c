/*
 * Builds a list screen in which each row, when clicked, fires one login, logout or content request
 * and only logs what comes back. onCreate inflates the layout, fills mDataList through initData
 * and then attaches an Adapter that reads that list directly. Each row is an anonymous Item
 * subclass whose onclick builds a request task and queues it with ProjTaskHandler; the adapter's
 * row view forwards clicks to that method. Except the login and banner rows, each row reads the
 * session id from LoginHelper's current login user info at click time, so the login row is meant
 * to be used first.
 */
package com.rendalor.tv.moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.AllSessionTask;
import com.rendalor.tv.netrequest.LogoutTask;
import com.rendalor.tv.netrequest.MyCollectionListTask;
import com.rendalor.tv.netrequest.RecommendSessionTask;
import com.rendalor.tv.netrequest.SessionBannerTask;
import com.rendalor.tv.netrequest.SessionDetailTask;
import com.rendalor.tv.netrequest.UserPointsHistoryTask;
import com.rendalor.tv.netrequest.YogaProgramDetailTask;
import com.rendalor.tv.netrequest.YogaProgramTask;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {
	/**
	 * Rows in display order; filled once by initData and read directly by Adapter, so the order of
	 * the add calls is the order on screen.
	 */
	private ArrayList<Item> mDataList = new ArrayList<Item>();
	private ListView mListView;
	private Adapter mAdapter;
	private static final String tag = "main";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);
		mListView = (ListView) findViewById(R.id.testlist);
		mAdapter = new Adapter();
		// The list is filled before setAdapter, so the first layout pass already sees every row
		// without a notifyDataSetChanged call.
		initData();
		mListView.setAdapter(mAdapter);

	}

	/**
	 * Every row follows one pattern: build a task with a listener that only logs or prints the
	 * response or error, pass any arguments as literals, and hand the task to
	 * ProjTaskHandler.addTask, which returns at once while the result arrives later in the
	 * listener.
	 */
	private void initData() {
		mDataList.add(new Item("登陆接口测试") {

			@Override
			public void onclick(View v) {
				// Login goes through LoginHelper with fixed credentials; the success callback then
				// checks what was stored locally for the same user.
				LoginHelper.getInstance().login("tester@mail.example", "PASSWORD_PLACEHOLDER", new LoginHelper.LoginCallBack() {

					@Override
					public void onLoginSuccess(User userinfo) {
						Logger.d(tag, "onLoginSuccess  userinfo  " + userinfo + "  userinfo.sid " + userinfo.sid + "  userinfo.uid " + userinfo.uid);
						// The local record is looked up by the uid returned from login and may be
						// null, which is why the next log line guards each field access.
						User localUser = UserDao.getUser(userinfo.uid);
						Logger.d(tag, "onLoginSuccess localUser info   : " + localUser + "  " + (localUser != null ? localUser.sid : "") + "  localuser.uid " + (localUser != null ? localUser.uid : ""));
					}

					@Override
					public void onLoginFaile(int errorcode, String error_desc) {
						Logger.d(tag, "onLoginFaile " + errorcode);
					}
				});
			}
		});
		mDataList.add(new Item("登出接口") {

			@Override
			public void onclick(View v) {
				// The sid comes from the login user info read when the row is clicked, not when
				// the row was created.
				LogoutTask task = new LogoutTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, "logout : " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						e.printStackTrace();
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid);
				// Queuing is the last step; nothing in the click handler waits for the response.
				ProjTaskHandler.getInstance().addTask(task);
			}

		});
		mDataList.add(new Item("课程banner") {

			@Override
			public void onclick(View v) {
				SessionBannerTask task = new SessionBannerTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " sessionbanner : " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						e.printStackTrace();
					}
				});
				ProjTaskHandler.getInstance().addTask(task);
			}
		});
		mDataList.add(new Item("热门课程") {

			@Override
			public void onclick(View v) {
				RecommendSessionTask task = new RecommendSessionTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " recommendSessiontask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "recommendSessiontask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid);
				ProjTaskHandler.getInstance().addTask(task);
			}

		});
		mDataList.add(new Item("全部课程") {

			@Override
			public void onclick(View v) {
				AllSessionTask task = new AllSessionTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " AllSessionTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "AllSessionTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid);
				ProjTaskHandler.getInstance().addTask(task);
			}

		});
		mDataList.add(new Item("瑜伽计划") {

			@Override
			public void onclick(View v) {
				YogaProgramTask task = new YogaProgramTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " YogaProgramTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "YogaProgramTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid);
				ProjTaskHandler.getInstance().addTask(task);
			}

		});

		mDataList.add(new Item("课程详情") {

			@Override
			public void onclick(View v) {
				SessionDetailTask task = new SessionDetailTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " SessionDetailTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "SessionDetailTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid, "23");
				ProjTaskHandler.getInstance().addTask(task);
			}
		});
		mDataList.add(new Item("计划详情") {

			@Override
			public void onclick(View v) {
				YogaProgramDetailTask task = new YogaProgramDetailTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " SessionDetailTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "SessionDetailTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid, 23);
				ProjTaskHandler.getInstance().addTask(task);
			}
		});
		mDataList.add(new Item("用户积分记录") {

			@Override
			public void onclick(View v) {
				UserPointsHistoryTask task = new UserPointsHistoryTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " UserPointsHistoryTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "UserPointsHistoryTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid, 0, 10);
				ProjTaskHandler.getInstance().addTask(task);
			}
		});
		mDataList.add(new Item("我的收藏") {

			@Override
			public void onclick(View v) {
				MyCollectionListTask task = new MyCollectionListTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " MyCollectionListTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "MyCollectionListTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid, 0, 10, 1);
				ProjTaskHandler.getInstance().addTask(task);
			}
		});
		mDataList.add(new Item("我的收藏") {

			@Override
			public void onclick(View v) {

				MyCollectionListTask task = new MyCollectionListTask(new ProjJSONNetTaskListener() {

					@Override
					public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
						Logger.d(tag, " MyCollectionListTask " + response);
					}

					@Override
					public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
						Logger.d(tag, "MyCollectionListTask  " + e);
					}
				}, LoginHelper.getInstance().getLoginUserInfo().sid, 0, 10, 1);
				ProjTaskHandler.getInstance().addTask(task);
			}
		});

	}

	/**
	 * A row's label plus the action to run when the row is clicked; subclasses supply the action.
	 */
	static abstract class Item {
		String title;

		public Item(String t) {
			this.title = t;
		}

		/**
		 * Called by the row view's click listener with the clicked view.
		 */
		public abstract void onclick(View v);
	}

	/**
	 * Serves rows straight from the enclosing activity's mDataList; item ids are just positions.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Declared final so the click listener created below can capture it.
			final Item item = mDataList.get(position);
			// A new TextView is built on every call, so convertView is never reused and each call
			// returns a fresh row.
			TextView textview = new TextView(TestActivity.this);
			// AbsListView.LayoutParams is the parameter type a ListView child needs; each row
			// spans the width and is 100 pixels tall.
			textview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
			textview.setText(item.title);
			// The click is forwarded to the captured Item, so row position and action stay paired
			// even if rows are rebuilt.
			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					item.onclick(v);
				}
			});
			return textview;
		}

	}

}
