/*
 * Shows collected courses (sessions) in a ViewPager, four per page, with a FlowIndicator and
 * left/right arrows that track the current page. setAllList may first supply the full course list,
 * which setList then uses as a filter by sessionId before posting loadData to the main looper.
 * loadData groups the kept sessions into SessionListContainer.Item pages, and refreshView passes a
 * copy of them to SessionListAdapter. The adapter creates one fragment per page by reflection and
 * hands it the whole Item. Key events and activity results are forwarded to the fragment of the
 * current page.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.moudle.activity.CollectActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollectSessionContainer extends BaseContainer implements ViewPager.OnPageChangeListener{

	public final static String tag = "CollectSessionContainer";

	private ArrayList<Session> mSessionList = new ArrayList<Session>();
	/**
	 * Pages of up to four sessions built by loadData; the adapter works on a copy of this list.
	 */
	private ArrayList<SessionListContainer.Item>	 mDatalist = new ArrayList<SessionListContainer.Item>();

	public int 				currentPos;
	private int 			mLastPageIndex = 0;

	private ViewPager 		mViewPager;
	private View			mLeftArrow;
	private View  			mRightArrow;
	private FlowIndicator 	mFlowIndicator;

	private SessionListAdapter	mAdapter;
	private View				mRoot;

	private OtherPageManager	mOtherPageManager;

	private List<Session> allSession;//所有课程

	public CollectSessionContainer(BaseActivity baseActivityExt){
		super(baseActivityExt);
		mRoot = LayoutInflater.from(this.getActivity()).inflate(R.layout.collect_session_list_container_layout, null);
		initUi(mRoot);
	}

	/**
	 * When allSession is non-empty, keeps only sessions whose sessionId also appears there, in a
	 * new mSessionList, so earlier contents go. Otherwise mSessionList becomes the
	 * given list itself. setAllList must run first for the filter to apply.
	 */
	public void setList(ArrayList<Session> sessionList) {
		if(allSession!=null&&allSession.size()>0){
			mSessionList = new ArrayList<Session>();
			for(Session whiteSession:sessionList){
				for(Session session:allSession){
					if(whiteSession.sessionId==session.sessionId){
						mSessionList.add(whiteSession);
						break;
					}
				}
			}
		}else{
			mSessionList = sessionList;
		}
		// loadData runs on a later main-looper message, not inside setList, so the pages change
		// only after setList has returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});

	}

	public void setAllList(List<Session> sessionAllList) {
		// A null list becomes an empty one, which makes setList skip the filter and keep every
		// session it is given.
		if(sessionAllList!=null){
			this.allSession = sessionAllList;
		}else{
			allSession = new ArrayList<>();
		}
	}


	@Override
	public void showNetErrorpage() {
		mOtherPageManager.showNetError();
	}

	@Override
	public void showLoadingPage() {
		mOtherPageManager.showLoading();
	}

	@Override
	public void hideNetErrorpage() {
		mOtherPageManager.hideNetError();
	}

	@Override
	public void hideLoadingPage() {
		mOtherPageManager.hideLoading();
	}

	@Override
	public void showEmptypage() {
		mOtherPageManager.showEmptyPage("暂无" + ((CollectActivity)getActivity()).getEmptyTips()+ "课程");
	}

	@Override
	public void hideEmptypage() {
		mOtherPageManager.hideEmptyPage();
	}

	/**
	 * Groups mSessionList into pages of four, wrapping the slot index j after 3; for example 6
	 * sessions give pages holding 0–3 and 4–5, with two null slots on the last page. A null list
	 * shows the empty page directly; an empty list reaches refreshView, which also shows it.
	 */
	private void loadData() {
		hideLoadingPage();
		if(mSessionList != null) {
			SessionListContainer.Item	item = null;
			mDatalist.clear();
			for (int i = 0, j = 0; (mSessionList != null) && (i<mSessionList.size()); i++, j++) {
				if (j >= 4) {
					j = 0;
				}
				if (j==0) {
					item = new SessionListContainer.Item();
					mDatalist.add(item);
				}
				item.sessions[j] = mSessionList.get(i);
			}
			refreshView();
		} else {
			showEmptypage();
		}
	}

	@Override
	public boolean isEmpty() {
		// Counts sessions, not pages.
		return mSessionList == null || mSessionList.size() == 0;
	}

	private void refreshView() {
		if (mDatalist !=null && mDatalist.size() > 0) {
			// A shallow copy keeps the adapter's list apart from mDatalist, which loadData clears
			// on each run; notifyDataSetChanged then lets the pager rebuild its pages.
			mAdapter.setList((ArrayList<SessionListContainer.Item>) mDatalist.clone());
			mAdapter.notifyDataSetChanged();
			// The indicator gets one dot per page and marks the page the pager currently shows.
			mFlowIndicator.setSize(mAdapter.getCount());
			mFlowIndicator.setCurrent(mViewPager.getCurrentItem());
			// A single page hides the indicator and both arrows while keeping their layout space;
			// with more pages only the right arrow shows, as on the first page, and onPageSelected
			// adjusts both arrows after that.
			if (mDatalist.size() <= 1) {
				mFlowIndicator.setVisibility(View.INVISIBLE);
				mLeftArrow.setVisibility(View.INVISIBLE);
				mRightArrow.setVisibility(View.INVISIBLE);
			} else {
				mFlowIndicator.setVisibility(View.VISIBLE);
				mRightArrow.setVisibility(View.VISIBLE);
				mLeftArrow.setVisibility(View.INVISIBLE);
			}
			hideLoadingPage();
		} else {
			showEmptypage();
		}
		Logger.d(tag, "loadData ");
	}

	/**
	 * Sets up views and an adapter with an empty list, so the pager and indicator start with zero
	 * pages until loadData fills them.
	 */
	private void initUi(View root) {
		mOtherPageManager = new OtherPageManager(root, R.id.collect_session_main_layout);
		mOtherPageManager.showLoading();
		mOtherPageManager.needBg(false);
		mViewPager = (ViewPager) root.findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mLeftArrow = mRoot.findViewById(R.id.left_arrow);
		mRightArrow = mRoot.findViewById(R.id.right_arrow);
		mFlowIndicator = (FlowIndicator) root.findViewById(R.id.flowindicator);
		mViewPager.setOnPageChangeListener(this);
		mAdapter = new SessionListAdapter(getActivity().getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mFlowIndicator.setSize(mAdapter.getCount());
	}

	@Override
	public View getView() {
		Logger.d("SessionListActivity", "getView " + currentPos);
		return mRoot;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flg = false;
		BaseFragment f = null;

		if(mAdapter != null) {
			// Without an adapter or a fragment for the current page, the key is not handled and
			// false is returned.
			f = mAdapter.getFragment(mViewPager.getCurrentItem());
		}

		if (f != null) {
			setNeedFocus(f.isNeedFocus(0), 0);
			flg = f.onKeyDown(keyCode, event);
		}
		return flg;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mFlowIndicator.setCurrent(position);
		if (mLastPageIndex > position) {
			mLeftArrow.setSelected(true);
			mRightArrow.setSelected(false);
		} else if (mLastPageIndex < position) {
			mLeftArrow.setSelected(false);
			mRightArrow.setSelected(true);
		}

		// Hides the arrow that points past either end: page 0 hides the left arrow and the last
		// page hides the right; for example with 3 pages, position 2 shows only the left arrow.
		if (position == 0) {
			mLeftArrow.setVisibility(View.INVISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
		} else if (position == mAdapter.getCount() - 1) {
			mRightArrow.setVisibility(View.INVISIBLE);
			mLeftArrow.setVisibility(View.VISIBLE);
		} else {
			mLeftArrow.setVisibility(View.VISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
		}

		mLastPageIndex = position;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the current page's fragment; any failure, such as that page
		// having no fragment, is caught and printed.
		try {
			mAdapter.getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	class SessionListAdapter extends WeakPageStateFragmentAdapter {
		private ArrayList<SessionListContainer.Item> list = new ArrayList<SessionListContainer.Item>();

		public SessionListAdapter(FragmentManager fm) {
			super(fm);
		}

		private void setList(ArrayList<SessionListContainer.Item> sessionList) {
			list = sessionList;
		}

		@Override
		public BaseFragment optItem(int position) {
			BaseFragment f = newInstance(position);
			Logger.d(tag, " getItem  " + f + " position :  " + position);
			return f;
		}


		/**
		 * Instantiates the Item's fragment class by reflection and attaches the whole Item, not
		 * just its sessions; any failure, including a position outside the list, makes it return
		 * null.
		 */
		private BaseFragment newInstance(int position) {
			BaseFragment f = null;
			try {
				SessionListContainer.Item item = list.get(position);
				f = item.cls.newInstance();
				f.addArgment(Constant.SESSION_LIST_FRAGMENT_DATA, item);
				Logger.d(tag, "newinstance  " + position + " item  " + item + " fragment " + f);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d(tag, "error " + e);
			}
			return f;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}


}
