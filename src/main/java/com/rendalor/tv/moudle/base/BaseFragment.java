/*
 * Gives fragments the same argument map and four focus flags as BaseContainer. onResume and
 * onPause report page start and end to TCAgent, named by the concrete subclass's simple class
 * name.
 */
package com.rendalor.tv.moudle.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class BaseFragment extends Fragment {
	private HashMap<String, Object> mArgs = new HashMap<String, Object>();
	private boolean[] mIsNeed = { true, true, true, true };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void addArgment(String key, Object value) {
		mArgs.put(key, value);
	}

	public Object getArgment(String key) {
		// Null for an absent key as well as for a key mapped to null.
		return mArgs == null ? null : mArgs.get(key);
	}

	public String getName(int rid){
		return getActivity().getResources().getResourceName(rid);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Direction must be 0 to 3, or the array access throws.
	 */
	public void setNeedFocus(boolean isneed, int direction) {
		mIsNeed[direction] = isneed;
	}

	public boolean isNeedFocus(int dir) {
		return mIsNeed[dir];
	}
	@Override
	public void onResume() {
		// The simple class name is the page name, so each subclass is reported as its own page.
		TCAgent.onPageStart(this.getActivity(), this.getClass().getSimpleName());
		super.onResume();
	}
	@Override
	public void onPause() {
		TCAgent.onPageEnd(this.getActivity(), this.getClass().getSimpleName());
		super.onPause();
	}

}
