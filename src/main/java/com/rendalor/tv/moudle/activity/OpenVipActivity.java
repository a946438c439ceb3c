/*
 * Hosts a single OpenOrContinueVipContainer, placing its view in a FrameLayout, and forwards this
 * activity's results to that container.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.container.OpenOrContinueVipContainer;

public class OpenVipActivity extends BaseActivity {
	private static final String TAG = "OpenVipActivity";
	private FrameLayout mFLContainer;
	private OpenOrContinueVipContainer mOpenOrContinueVipContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_open_vip_layout);
		initView();
		initData();
		initListener();
	}

	private void initView(){
		mFLContainer = (FrameLayout) findViewById(R.id.fl_container);
	}

	private void initData(){
		mOpenOrContinueVipContainer = new OpenOrContinueVipContainer(this);

		// The container's view is attached only if it exists. Earlier children are removed first,
		// so exactly one view is shown.
		if(mFLContainer != null && mOpenOrContinueVipContainer != null && mOpenOrContinueVipContainer.getView() != null){
			mFLContainer.removeAllViews();
			mFLContainer.addView(mOpenOrContinueVipContainer.getView());
		}
	}

	private void initListener(){
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go straight to the container. Anything it throws is caught and printed, so the
		// activity stays open.
		try {
			if(mOpenOrContinueVipContainer != null){
				mOpenOrContinueVipContainer.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
