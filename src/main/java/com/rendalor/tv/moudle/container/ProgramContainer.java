/*
 * Builds a tab that fetches a program list from the network, splits it into pages of four, and
 * shows each page as a fragment in a ViewPager with a dot indicator. The constructor calls
 * loadData before the adapter exists. The response listener runs parseJson, which refills
 * mDatalist under its own lock, and refreshView then hands a copy of that list to the adapter on
 * the UI thread. mUid records which account the last request was made for, so onRefresh reloads
 * only when the login state changed or the application-wide refresh flag is set. Key and
 * activity-result events go to the fragment of the current page.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.Program_perpageFragment;
import com.rendalor.tv.netrequest.YogaProgramTask;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramContainer extends BaseContainer implements ViewPager.OnPageChangeListener {
	
	private static final String tag = "ProgramContainer";
	
	private ViewPager mViewPager;
	
	private FlowIndicator mFIPlanContainer;
	
	private ProgramPageStateAdapter mAdapter;
	
	
	/**
	 * Written by parseJson on the network callback and read on the UI thread, so both sides
	 * synchronize on this list; the adapter only ever gets a clone.
	 */
	private ArrayList<Item> mDatalist = new ArrayList<ProgramContainer.Item>();

	
	private OtherPageManager mOtherPageManager;
	
	public ProgramContainer(BaseActivity activity) {
		super(activity);
		mRoot = LayoutInflater.from(activity).inflate(R.layout.tab_program_layout, null);
		mViewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
		mFIPlanContainer=(FlowIndicator)mRoot.findViewById(R.id.fi_plan_container);
		mOtherPageManager = new OtherPageManager(mRoot,R.id.main_layout);
		mOtherPageManager.needBg(false);
		loadData();
		
		
		mAdapter = new ProgramPageStateAdapter(getActivity().getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		
		initFiPlanContainer();
		
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public View getView() {
		return mRoot;
	}
	
	/**
	 * Holds the uid the current list was requested for, or "none" if it was loaded while logged
	 * out; loadData sets it and failures set it to "".
	 */
	private String mUid="none";
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Each refresh returns to the first page; the guard avoids selecting an item in an empty
		// pager.
		if(mAdapter.getCount() > 0) {
			mViewPager.setCurrentItem(0);
		}
		
		if(LoginHelper.getInstance().isLogin()) {
			// Example: the list was loaded while logged out (mUid "none") and the user then logs
			// in, so the uid differs and the list is fetched again for that account.
			if(!mUid.equals(LoginHelper.getInstance().getLoginUserInfo().uid)) {
				loadData();
			}
		}else {
			if(!mUid.equals("none")) {
				loadData();
			}
		}

		if(RendaLorApplication.NeedRefreshProgramlist) {
			// The flag is cleared before loading, so one request to refresh causes one reload.
			RendaLorApplication.NeedRefreshProgramlist = false;
			loadData();
		}
	}
	
	/**
	 * 初始化指示器
	 */
	private void initFiPlanContainer(){
		if(mFIPlanContainer == null || mDatalist == null || mViewPager == null){
			return;
		}
		
		// One indicator dot per page, with the current page highlighted.
		mFIPlanContainer.setSize(mDatalist.size());
		mFIPlanContainer.setCurrent(mViewPager.getCurrentItem());
		
		// With zero or one page the dots are hidden, but INVISIBLE still keeps their space in the
		// layout.
		if(mDatalist.size() <= 1){
			mFIPlanContainer.setVisibility(View.INVISIBLE);
		}else{
			mFIPlanContainer.setVisibility(View.VISIBLE);
		}
	}
	
	private void refreshView() {
		Logger.d(tag, "refreshView ");
		if(getActivity() == null)
			return;
		
		// parseJson runs in the network callback, so all view updates are posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mOtherPageManager.hideLoading();
				synchronized (mDatalist) {
					// The clone is taken inside the lock so the adapter never sees a list that is
					// still being filled.
					mAdapter.setList((ArrayList<Item>)mDatalist.clone());
				}
				// Setting the adapter again makes the ViewPager rebuild its pages for the new
				// list.
				mViewPager.setAdapter(mAdapter);
				
				initFiPlanContainer();
			}
		});
		
	}
	
	private void loadData() {
		mOtherPageManager.showLoading();
		String sid="";
		
		// Reset first, so a logged-out request leaves "none" for onRefresh to compare against.
		mUid="none";
		
		if(LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getLoginUserInfo() != null) {
	    	     Logger.d(tag,"old uid  "+mUid);
		  mUid = LoginHelper.getInstance().getLoginUserInfo().uid;
		  sid =   LoginHelper.getInstance().getLoginUserInfo().sid;
		  Logger.d(tag,"loadProgramData  uid "+LoginHelper.getInstance().getLoginUserInfo().uid);
		}
		
		YogaProgramTask task = new YogaProgramTask(new ProjJSONNetTaskListener() {
			
			@Override
			public void onConnectionRecieveData(ProjProtocolTask task, final String jsoncontent,
					long hasReadSize) {
				   Logger.e(tag, " onConnectionRecieveData   "+jsoncontent);
				   if(getActivity() != null)
				   getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mOtherPageManager.hideLoading();
					}
				});
				
				try {
					JSONObject json = new JSONObject(jsoncontent);
					
					if(json == null)
						return;
					
					// The response is cached before the status check, so it is stored even when
					// parseJson rejects it; onConnectionError later looks under the same tag.
					saveCache(tag, json);
					
					parseJson(json);
				} catch (Exception e) {
					e.printStackTrace();
					if(getActivity() == null)
						return;
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Forget the loaded uid so the next refresh requests the list again.
							mUid = "";
							mOtherPageManager.showNetError();
						}
					});
					
				}

				
			}

			@Override
			public void onConnectionError(ProjProtocolTask task, Exception e) {
				Logger.d(tag, "  onConnectionError "+e);
				e.printStackTrace();
				if(getActivity() == null)
					return;
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Forget the loaded uid so the next refresh requests the list again.
						mUid = "";
						// A network error is only shown when there is no cached response under
						// this tag.
						if(mLocalCache == null || mLocalCache.get(tag) == null){
							mOtherPageManager.showNetError();
						}
					}
				});
			}
		},sid);
		
		ProjTaskHandler.getInstance().addTask(task);
		
	}
	
	private void parseJson(JSONObject json) {
		
		// Any status other than 1 returns without refreshView, so the previous pages stay on
		// screen.
		if(json.optInt("status") != 1)
			return;
		
		JSONObject jsonresult = json.optJSONObject("result");
		
		
		if(jsonresult == null)
			return;
		
		JSONArray jsonarray = jsonresult.optJSONArray("list");
		
		//每4个分成一组
		int index = 0;
		Item item=null;
		synchronized (mDatalist) {
		// The list is cleared even when "list" is missing, which leaves zero pages.
		mDatalist.clear();
		for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
			JSONObject jsonitem = jsonarray.optJSONObject(i);
			if(jsonitem != null) {

				Gson gson = new Gson();
				Program program = gson.fromJson(jsonitem.toString(),Program.class);
				
				// Example: 10 valid entries make three items holding 4, 4 and 2 programs, and
				// slots 2 and 3 of the last item stay null. Null entries are skipped without
				// moving index, so the pages stay packed.
				if(index >= 4)
					index = 0;
				
				if(index == 0) {
					item = new Item();
					mDatalist.add(item);
				}
				item.programs[index] = program;

				index++;
			}
			
		}
		
		}
		refreshView();
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		
		if(mFIPlanContainer != null)
			mFIPlanContainer.setCurrent(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * Supplies one fragment per Item from the list set by refreshView; getCount follows that list.
	 */
	class ProgramPageStateAdapter extends WeakPageStateFragmentAdapter {
		
		private ArrayList<Item> itemlist = new ArrayList<ProgramContainer.Item>();
		
		public ProgramPageStateAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void setList(ArrayList<Item> list) {
			itemlist=list;
		}

		@Override
		public BaseFragment optItem(int position) {
			BaseFragment fragment = newInstance(position);
			
			Logger.d(tag, "optItem  "+fragment+"  position  "+position);
			return fragment;
		}
		
		private BaseFragment newInstance(int position) {
			Item item = itemlist.get(position);
			BaseFragment fragment = null;
			Logger.d(tag, "newInstance  "+position);
			if(item != null) {
				try {
					// Built through its no-arg constructor; if that fails, null is returned and
					// the page gets no fragment.
					fragment = item.cls.newInstance();
					// The full four-slot array is passed, including any null slots on the last
					// page.
					fragment.addArgment(Constant.PROGARM_PAGE, item.programs);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return itemlist.size();
		}
		
		
		
	}
	
	class Item {
		/**
		 * Always exactly four slots, and cls is always Program_perpageFragment.
		 */
		Program[] programs = new Program[4];
		Class<? extends BaseFragment> cls = Program_perpageFragment.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle=false;
		BaseFragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
		
		if(fragment!=null){
			// The fragment's focus need is copied to this container before the key is passed on,
			// so the focus state is current for the caller.
			setNeedFocus(fragment.isNeedFocus(0), 0);
			isHandle=fragment.onKeyDown(keyCode, event);
		}
		
		return isHandle;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any failure, including a missing fragment for the current page, is caught and only
			// logged.
			mAdapter.getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		Logger.d(tag," ProgramContainer  onActivtiyresult ");
	}

}
