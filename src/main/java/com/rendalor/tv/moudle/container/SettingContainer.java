/*
 * Builds a settings screen of five focusable rows and reacts to remote-control keys on them. OK or
 * Enter, on key release, opens the account, feedback or about activity, or toggles background
 * music; left and right on the music row also toggle music. Focus changes tell the base container
 * whether the focused row needs focus handling. The music row's label mirrors the open state of
 * the BackgroundMusic singleton.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.bgmusic.BackgroundMusic;
import com.rendalor.tv.moudle.activity.AboutUsActivity;
import com.rendalor.tv.moudle.activity.AccountManagerActivity;
import com.rendalor.tv.moudle.activity.FeedBackActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.stat.Stat;

public class SettingContainer extends BaseContainer implements View.OnKeyListener,View.OnFocusChangeListener {

	private View mAccount_layout;
	private View mMusic_layout;
	private View mFeedback_layout;
	private View mDownload_layout;
	private View mAbout_layout;

	private TextView mMusic_content;

	public SettingContainer(BaseActivity activity) {
		super(activity);
		// mRoot is inherited from BaseContainer and is what getView returns; it must be inflated
		// before init looks up the rows.
		mRoot = LayoutInflater.from(activity).inflate(R.layout.setting_layout,
				null);
		init();
	}

	private void init() {
		mAccount_layout = mRoot.findViewById(R.id.account_setting);
		mMusic_layout = mRoot.findViewById(R.id.music_setting);
		mFeedback_layout = mRoot.findViewById(R.id.feedback_setting);
		mDownload_layout = mRoot.findViewById(R.id.download_setting);
		mAbout_layout = mRoot.findViewById(R.id.about_setting);
		mAccount_layout.setOnKeyListener(this);
		mMusic_layout.setOnKeyListener(this);
		mFeedback_layout.setOnKeyListener(this);
		mDownload_layout.setOnKeyListener(this);
		mAbout_layout.setOnKeyListener(this);
		mMusic_content = (TextView) mMusic_layout
				.findViewById(R.id.right_content);
		// The label starts from the current music state, so it is correct before the first toggle.
		if (BackgroundMusic.getInstance().isOpen()) {
			mMusic_content.setText(getActivity().getResources().getString(R.string.open));
		} else {
			mMusic_content.setText(getActivity().getResources().getString(R.string.close));
		}

		mAccount_layout.setOnFocusChangeListener(this);
		mMusic_layout.setOnFocusChangeListener(this);
		mFeedback_layout.setOnFocusChangeListener(this);
		mDownload_layout.setOnFocusChangeListener(this);
		mAbout_layout.setOnFocusChangeListener(this);

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
	}
  
	@Override
	public View getView() {
		return mRoot;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Whenever this method handles a key it returns true, which stops the view's default
		// processing of that key.
		boolean handle = true;
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			// On every row, the key-down of OK or Enter is consumed so that the action fires once,
			// on release.
			if (action != KeyEvent.ACTION_UP) {
				return handle;
			}
			switch (v.getId()) {
			case R.id.account_setting:
				goAccountManager();
				Stat.stat(getActivity(),"TV073");
				return handle;

			case R.id.music_setting:
				changeMusic();
				return handle;
			case R.id.feedback_setting:
				Stat.stat(getActivity(),"TV083");
				goFeedBack();
				return handle;
			case R.id.download_setting:
				// 下载入口同样打开关于页面
				goAboutus();
				return handle;
			case R.id.about_setting:
				Stat.stat(getActivity(),"TV085");
				goAboutus();
				return handle;

			// Unknown ids fall through to the arrow check below and end by returning false.
			default:
				break;
			}
		}
		
		//音乐向左向右按钮控制
		if( action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
				keyCode == KeyEvent.KEYCODE_DPAD_RIGHT )){
			
				// Only the release of an arrow key acts, and only on the music row; arrow
				// key-downs, and arrows on other rows, return false so their default handling
				// still runs.
				switch (v.getId()) {
					case R.id.music_setting:
						changeMusic();
						return handle;
	
					default:
						break;
				}
			}
			
		return false;
	}

	private void goFeedBack() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FeedBackActivity.class);
		getActivity().startActivity(intent);
	}
	
	private void goAboutus(){
		Intent intent = new Intent();
		intent.setClass(getActivity(), AboutUsActivity.class);
		getActivity().startActivity(intent);
	}

	private void goAccountManager(){
		Intent intent = new Intent();
		intent.setClass(getActivity(), AccountManagerActivity.class);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Flips the singleton's state, records a different statistics event for each direction, and
	 * sets the label to the new state.
	 */
	private void changeMusic(){
		
		if (BackgroundMusic.getInstance().isOpen()) {
			BackgroundMusic.getInstance().close();
			Stat.stat(getActivity(),"TV081");
			mMusic_content.setText(getActivity().getResources().getString(R.string.close));
		} else {
			BackgroundMusic.getInstance().open();
			Stat.stat(getActivity(),"TV079");
			mMusic_content.setText(getActivity().getResources().getString(R.string.open));
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, since hasFocus is never checked: the account row
		// always passes false at index 0 and the other four rows pass true.
		switch (v.getId()) {
		case R.id.account_setting:
			setNeedFocus(false, 0);
			break;
		case R.id.music_setting:
			setNeedFocus(true, 0);
			break;
		case R.id.feedback_setting:
			setNeedFocus(true, 0);
			break;
		case R.id.download_setting:
			setNeedFocus(true, 0);
			break;
		case R.id.about_setting:
			setNeedFocus(true, 0);
			break;
		}
	}
}
