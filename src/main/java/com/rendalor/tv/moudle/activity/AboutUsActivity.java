/*
 * Shows a static about page: onCreate only inflates the aboutus_layout resource, with no listeners
 * or data loading.
 */
package com.rendalor.tv.moudle.activity;

import android.os.Bundle;

import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);

	}

}
