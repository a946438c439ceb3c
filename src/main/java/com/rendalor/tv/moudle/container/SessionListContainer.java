/*
 * Shows a list of sessions as pages in a ViewPager, four sessions per page, with a FlowIndicator
 * that marks the selected page. The constructor only inflates the layout. oncreate must run next,
 * because it wires the pager, creates the adapter and then queues loadData, and onRefresh uses
 * that adapter. loadData groups the Session array passed in as an argument into Item pages and
 * gives a copy of that list to SessionListAdapter, which builds one fragment per Item by
 * reflection. Key presses and activity results are forwarded to the fragment on the current page.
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
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.NewSessionListPrePageFragment;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

public class SessionListContainer extends BaseContainer implements View.OnKeyListener  {
	public final static String tag = "SessionListContainer";
	/**
	 * Stays null until initUi runs inside oncreate; onRefresh uses it without a check, so oncreate
	 * must come first.
	 */
	private SessionListAdapter mAdapter;
	private ViewPager mViewPager;
	private FlowIndicator mFlowIndicator;
	private int mLastPageIndex = 0;
	/**
	 * getView reads this to pick a statistics event: values 0 to 3 each record their own event,
	 * and any other value records none.
	 */
	public int currentPos ;//当前页面坐标
	private Session[] mSessionList;
	private View mRootView;
	private ArrayList<Item> mDatalist = new ArrayList<Item>();
	
	public SessionListContainer(BaseActivity activity) {
		super(activity);
		mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.session_list_container_layout, null);
	} 

	
	@Override
	public void onRefresh(){
		mAdapter.notifyDataSetChanged();
	}

	public void oncreate(){

		Logger.d(tag, " SessionListFragment oncreateView ");
		initUi(mRootView);
		
		// A zero-delay post runs loadData later on this thread's looper instead of inside oncreate
		// itself.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadData();
				
			}
		}, 0);
		
		
	}
	
	private void loadData(){
		// The argument must be a Session array; if it is absent, nothing is loaded and the pager
		// stays empty.
		mSessionList = (Session[])getArgment(Constant.SESSION_LIST_CONTAINER_DATA);
		if(mSessionList!= null){
			mDatalist.clear();
			Item item = null;
			int index = 0;
			// 每页最多4个课程
			for(int i=0;i<mSessionList.length;i++){
				// Splits the sessions into pages of four. With 10 sessions, index runs 0..3, 0..3,
				// 0..1, giving three Items; the last holds sessions 8 and 9 and leaves slots 2 and
				// 3 null.
				if(index >= 4){
					index = 0;
				}
				if(index == 0){
					item= new Item();
					mDatalist.add(item);
				}
				item.sessions[index] = mSessionList[i];
				index++;
			}
			
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The adapter gets a shallow copy, so a later clear and refill of mDatalist
					// does not change the adapter's pages until setList is called again.
					mAdapter.setList((ArrayList<Item>) mDatalist.clone());
					mAdapter.notifyDataSetChanged();
					mFlowIndicator.setSize(mDatalist.size());
					mFlowIndicator.setCurrent(mViewPager.getCurrentItem());
					
					// With one page or none, the dots are hidden but keep their space, because
					// INVISIBLE is used rather than GONE.
					if(mDatalist.size() <=1){
						mFlowIndicator.setVisibility(View.INVISIBLE);
					}
					else{
						mFlowIndicator.setVisibility(View.VISIBLE);
					}
					Logger.d(tag, "loadData ");
				}
			});
		}
		
	}
	
	private void initUi(View root) {
		mViewPager = (ViewPager) root.findViewById(R.id.viewpager);
		// onKey below always returns false, so key events that reach the pager keep their default
		// handling.
		mViewPager.setOnKeyListener(this);
		mFlowIndicator = (FlowIndicator) root.findViewById(R.id.flowindicator);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Logger.d(tag, "onPageSelected " + position);
				// Keeps the indicator dot in step with every page change, whether it comes from a
				// swipe or a key.
				mFlowIndicator.setCurrent(position);
				if (mLastPageIndex > position) {

				} else if (mLastPageIndex < position) {

				}
				if (position == 0) {

				} else if (position == mAdapter.getCount() - 1) {

				}
				mLastPageIndex = position;

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				Logger.d(tag, "onPageScrolled  " + positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				Logger.d(tag, "onPageScrollStateChanged " + state);
			}
		});
		mAdapter = new SessionListAdapter(getActivity().getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// The adapter's list is still empty here, so the indicator starts at size zero; loadData
		// resizes it once pages exist.
		mFlowIndicator.setSize(mAdapter.getCount());
		mFlowIndicator.setCurrent(mViewPager.getCurrentItem()); 
	
		
	}
	
	/**
	 * Turns each Item into a page fragment; getFragment, which onKeyDown and onActivityResult use,
	 * is inherited from WeakPageStateFragmentAdapter.
	 */
	class SessionListAdapter extends WeakPageStateFragmentAdapter{

		private ArrayList<Item> list = new ArrayList<Item>();
		public SessionListAdapter(FragmentManager fm) {
			super(fm);
		}
		
		private void setList(ArrayList<Item> list){
			this.list = list;
		}

		@Override
		public BaseFragment optItem(int position) {
			BaseFragment f = newInstance(position);
			Logger.d(tag, " getItem  "+ f + " position :  " + position );
			return f;
		}

		/**
		 * Instantiates Item.cls by reflection and attaches the whole Item under
		 * SESSION_LIST_FRAGMENT_DATA. An out-of-range position or a failed instantiation is logged
		 * and yields null.
		 */
		private BaseFragment newInstance(int position){
			BaseFragment f = null;
			try{
				Item item = list.get(position);
				Class<? extends BaseFragment> cls = item.cls;
				f = cls.newInstance();
				f.addArgment(Constant.SESSION_LIST_FRAGMENT_DATA, item);
				Logger.d(tag, "newinstance  " + position + " item  " + item +  " fragment " + f);
			}
			catch(Exception e){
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
	/**
	 * One pager page: up to four sessions, null in unused slots, plus the fragment class that
	 * renders them.
	 */
	public static class Item {
		public Class<? extends BaseFragment> cls = NewSessionListPrePageFragment.class;
		public Session[] sessions = new Session[4];
	}

	@Override
	public View getView() {
		
		Logger.d("SessionListActivity", "getView " + currentPos);
		switch(currentPos){
		case 0:
			Stat.stat(getActivity(), "TV015");
			break;
		case 1:
			Stat.stat(getActivity(), "TV017");
			break;
		case 2:
			Stat.stat(getActivity(), "TV019");
			break;
		case 3:
			Stat.stat(getActivity(), "TV021");
			break;
		default:
			break;
		}
		return mRootView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.d(tag, "onKeyDown  "+  keyCode);
		boolean flg = false;
		BaseFragment f = null;
		// Forwards the key to the current page's fragment and copies that fragment's need-focus
		// flag at index 0 into this container. Returns false when there is no adapter or no
		// fragment.
		if(mAdapter != null){
			f = mAdapter.getFragment(mViewPager.getCurrentItem());
		} 
		if(f != null){
			flg = f.onKeyDown(keyCode, event);
			setNeedFocus(f.isNeedFocus(0), 0);
		}
		return flg;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Logger.d(tag, "onKey "+ keyCode);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any exception here, including one from a null fragment for the current page, is
			// printed and ignored; results go only to the page that is showing.
			mAdapter.getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
