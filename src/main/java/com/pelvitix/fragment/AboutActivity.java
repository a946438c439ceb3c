/*
 * Shows an about screen: onCreate sets the layout, fills the two title views, then writes this
 * package's version name into the version view.
 */
package com.pelvitix.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;

public class AboutActivity extends BasicActivity{
	private TextView appVerSion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initTitle();
		findViewByID();
	}

	/**
	 * id绑定方法
	 */
	private void findViewByID() {
		appVerSion = (TextView) findViewById(R.id.user_version);
		appVerSion.setText(getVersion());
	}
	
	private void initTitle(){
		TextView titleName = (TextView) findViewById(R.id.title);
		titleName.setText(getString(R.string.more_aboutus));
		TextView title_en = (TextView) findViewById(R.id.title_en);
		title_en.setText("About RendaLor");
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return 当前程序版本
	 */
	public String getVersion() {
		// Starts empty, so a failed package lookup shows an empty version label instead of letting
		// the exception reach onCreate.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			// Looks up this app's own package; flag 0 asks PackageManager for the basic package
			// info only, which includes versionName.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
