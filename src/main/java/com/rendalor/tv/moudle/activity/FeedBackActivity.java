/*
 * Collects four yes/no feedback answers from remote-control keys and sends them to the server. The
 * four item views and the commit button all use this activity as their key listener. onKey flips
 * one entry of mStates on each key release, and refreshView copies all four entries onto the
 * items' emoji views. Center or enter on the commit button calls commit, which needs a logged-in
 * user and otherwise opens the login page.
 */
package com.rendalor.tv.moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.FeedBackTask;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnKeyListener {

	private View mFeedSession_layout;
	private View mFeedSpeed_layout;
	private View mFeedUi_layout;
	private View mFeedOperate_layout;
	private View mCommit;
	// the emoji view is shown selected while its state is false
	private boolean mStates[] = { true, true, true, true };

	protected final static String tag = "FeedBackActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		mFeedSession_layout = findViewById(R.id.session_feedback);
		mFeedSpeed_layout = findViewById(R.id.speed_feedback);
		mFeedUi_layout = findViewById(R.id.ui_feedback);
		mFeedOperate_layout = findViewById(R.id.operate_feedback);
		mCommit = findViewById(R.id.commit);

		mFeedSession_layout.setOnKeyListener(this);
		mFeedSpeed_layout.setOnKeyListener(this);
		mFeedUi_layout.setOnKeyListener(this);
		mFeedOperate_layout.setOnKeyListener(this);
		mCommit.setOnKeyListener(this);

		refreshView();
	}

	/**
	 * Sets every item from the array, not just the changed one, so onCreate also uses it to draw
	 * the starting state.
	 */
	private void refreshView() {
		mFeedSession_layout.findViewById(R.id.emojo_layout)
				.setSelected(!mStates[0]);
		mFeedSpeed_layout.findViewById(R.id.emojo_layout)
				.setSelected(!mStates[1]);
		mFeedUi_layout.findViewById(R.id.emojo_layout)
				.setSelected(!mStates[2]);
		mFeedOperate_layout.findViewById(R.id.emojo_layout)
				.setSelected(!mStates[3]);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Left and right count here as well as center and enter, so they are consumed and never
		// move focus. Other keys return false and keep normal navigation.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			result = true;
			// Acting only on release makes each press toggle once; the down event is still
			// consumed.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.session_feedback:
					mStates[0] = !mStates[0];
					break;
				case R.id.speed_feedback:
					mStates[1] = !mStates[1];
					break;

				case R.id.ui_feedback:
					mStates[2] = !mStates[2];
					break;
				case R.id.operate_feedback:
					mStates[3] = !mStates[3];
					break;
				case R.id.commit:
					// On the commit button, left and right are consumed but send nothing.
					if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
							|| keyCode == KeyEvent.KEYCODE_ENTER) {
						commit();
					}
					break;

				default:
					break;
				}
				refreshView();
			}
		}
		return result;
	}

	private void commit() {
		if (LoginHelper.getInstance().isLogin()) {

			String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
			// Each state becomes 1 for true and 0 for false, joined by commas in array order; for
			// example true,false,true,true gives 1,0,1,1.
			StringBuffer sb = new StringBuffer();
			sb.append(mStates[0] ? "1" : "0");
			for (int i = 1; i < mStates.length; i++) {
				sb.append(",").append(mStates[i] ? "1" : "0");
			}
			FeedBackTask task = new FeedBackTask(new ProjJSONNetTaskListener() {
				@Override
				public void onConnectionRecieveData(ProjProtocolTask task,
						String reciverStr, long contentLength) {
					Logger.d(tag, " FeedBackTask    " + reciverStr);
					// An empty response shows no toast at all.
					if (!TextUtils.isEmpty(reciverStr)) {
						try {
							JSONObject jb = new JSONObject(reciverStr);
							if (jb == null)
								return;
							int status = jb.optInt("status");
							// Any status other than 1 shows the server's error_desc text, which
							// may be empty.
							if (status == 1) {
								CommonUtil.showToast("反馈成功");
							} else {
								String des = jb.optString("error_desc");
								CommonUtil.showToast(des);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							CommonUtil.showToast("反馈失败");
						}
					}
				}

				@Override
				public void onConnectionError(ProjProtocolTask task, Exception e) {
					e.printStackTrace();
					Logger.d(tag, "FeedBackTask  " + e);
					CommonUtil.showToast("反馈失败");
				}
			}, sid, sb.toString());

			ProjTaskHandler.getInstance().addTask(task);
		} else {
			LoginHelper.getInstance().goLoginPage(this);
		}
	}
}
