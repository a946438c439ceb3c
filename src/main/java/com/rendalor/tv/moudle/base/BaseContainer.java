/*
 * Base for view containers that live inside a BaseActivity instead of as fragments. It holds an
 * inflater, an argument map, four focus flags, and the same string-cache helpers as BaseActivity.
 * Subclasses supply getView. They override the no-op hooks for keys, activity results, refresh and
 * the empty, error and loading pages as needed.
 */
package com.rendalor.tv.moudle.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.common.LocalHashMap;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseContainer {
	protected View mRoot;
	private HashMap<String, Object> mArgs = new HashMap<String, Object>();
	/**
	 * One flag per direction index 0 to 3, all true at first. Any other index throws
	 * ArrayIndexOutOfBoundsException in setNeedFocus and isNeedFocus.
	 */
	private boolean[] mIsNeed = { true, true, true, true };
	protected LayoutInflater mLayoutInflater;
	protected LocalHashMap mLocalCache;

	private BaseActivity mActivity;

	public BaseContainer(BaseActivity activity) {
		mLayoutInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
	}

	public BaseActivity getActivity() {
		return mActivity;
	}
	public abstract View getView();


	public void addArgment(String key, Object value) {
		mArgs.put(key, value);
	}

	public Object getArgment(String key) {
		// Returns null both for an absent key and for a key mapped to null.
		return mArgs == null || !mArgs.containsKey(key) ? null : mArgs.get(key);
	}

	/**
	 * Default false means the key event is not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public String getName(int rid) {
		return getActivity().getResources().getResourceName(rid);
	}

	public void setNeedFocus(boolean isneed, int direction) {
		mIsNeed[direction] = isneed;
	}

	public boolean isNeedFocus(int dir) {
		return mIsNeed[dir];
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onRefresh() {

	}

	public boolean isEmpty() {
		return false;
	}

	public void showEmptypage() {
	}
	
	public void showNetErrorpage() {
	}
	public void showLoadingPage() {
	}
	
	public void hideEmptypage() {
	}
	public void hideNetErrorpage() {
	}
	public void hideLoadingPage() {
	}

	/**
	 * Same as BaseActivity.loadCache: runs on the task queue and calls the listener from that task
	 * only for a non-empty stored string.
	 */
	protected void loadCache(final LocalHashMap.LoadListener l, final String tag) {
		ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
			@Override
			public void run() {
				mLocalCache = new LocalHashMap() {
					@Override
					public Object encode(String stored) {
						return stored;
					}

					@Override
					public String decode(Object value) {
						return (String) value;
					}
				};
				String value = (String) mLocalCache.get(tag);
				if (!TextUtils.isEmpty(value) && l != null) {
					l.onLoadSuccess(value);
				}
			}
		});
	}

	/**
	 * Writes on the caller's thread, storing value.toString(); a null value throws.
	 */
	protected void saveCache(final String tag, final JSONObject value) {
		LocalHashMap map = new LocalHashMap() {
			@Override
			public Object encode(String stored) {
				return stored;
			}

			@Override
			public String decode(Object value) {
				return (String) value;
			}
		};
		map.put(tag, value.toString());
	}

	/**
	 * Default false; a subclass returns true to ask for the tab to move to index zero.
	 */
	public boolean getIsNeedMoveTab2Zero() {
		return false;
	}
}
