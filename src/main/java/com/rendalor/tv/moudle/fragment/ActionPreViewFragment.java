/*
 * Shows a paged preview of the actions passed in the fragment arguments, eight per page, in a
 * ViewPager with a flow indicator and left and right arrows. init splits the action list into Item
 * pages, each holding its own inflated grid and GridAdapter, and hands the page list to
 * ActionPagerAdapter, whose instantiateItem binds a page's actions to its grid when the pager
 * needs that page. Left and right key releases that reach onKeyDown move the pager one page, and
 * onPageSelected keeps the indicator, arrow visibility and arrow selection in step with the
 * current page. Releasing enter or center on the close view finishes the host activity.
 */
package com.rendalor.tv.moudle.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.model.SessionDetail;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.widget.FlowIndicator;
import com.rendalor.tv.widget.GridLayout;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActionPreViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private static final String tag = "ActionPreViewFragment";
	private View mRoot;
	private View mLeftArrow, mRightArrow;
	private FlowIndicator mFlowIndicator;
	private ArrayList<SessionDetail.Result.Actions> mActionList = null;
	private TextView mClose;
	private ViewPager mViewPager;
	private ActionPagerAdapter mActionPagerAdapter;
	private ArrayList<Item> mDataList = new ArrayList<ActionPreViewFragment.Item>();
	/**
	 * Index of the previously selected page; onPageSelected compares it with the new position to
	 * tell which way the user moved.
	 */
	private int mLastPageIndex = 0;

	/**
	 * One pager page: its inflated root view, the grid inside that root, the grid's adapter and
	 * the actions shown on the page.
	 */
	class Item {
		View root;
		GridAdapter adapter;
		GridLayout gridlayout;
		ArrayList<SessionDetail.Result.Actions> actionlist = new ArrayList<SessionDetail.Result.Actions>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.action_preview_layout, null);
		init();
		return mRoot;
	}

	private void init() {
		mLeftArrow = mRoot.findViewById(R.id.left_arrow);
		// The pager opens on page 0, which has no previous page, so the left arrow starts hidden.
		mLeftArrow.setVisibility(View.INVISIBLE);
		mRightArrow = mRoot.findViewById(R.id.right_arrow);
		mViewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
		mClose = (TextView) mRoot.findViewById(R.id.close);
		mClose.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						&& event.getAction() == KeyEvent.ACTION_UP) {
					getActivity().finish();
					return true;
				}
				return false;
			}
		});
		mViewPager.setOnPageChangeListener(ActionPreViewFragment.this);
		mFlowIndicator = (FlowIndicator) mRoot.findViewById(R.id.flowindicator);
		mActionPagerAdapter = new ActionPagerAdapter();
		// When this argument is null or empty, no pages are built, the adapter is never set on the
		// pager and the indicator is never sized.
		mActionList = (ArrayList<SessionDetail.Result.Actions>) getArgment(Constant.TER_DATA);
		if (mActionList != null && mActionList.size() > 0) {
			Logger.d(tag, "mActionList size " + mActionList.size());
			// split the actions into pages of at most 8
			Item item = new Item();
			for (int i = 0; i < mActionList.size(); i++) {
				// An Item joins mDataList only when it takes its first action, so the fresh Item
				// made after every eighth action is dropped unless another action follows: 17
				// actions give pages of 8, 8 and 1, while exactly 16 give two pages and no empty
				// third one.
				if (item.actionlist.size() == 0) {
					item.root = LayoutInflater.from(getActivity()).inflate(R.layout.action_preview_grid_layout, null);
					item.gridlayout = ((GridLayout) item.root.findViewById(R.id.action_preview_grid));
					item.adapter = new GridAdapter(getActivity());
					mDataList.add(item);
				}
				item.actionlist.add(mActionList.get(i));
				if (item.actionlist.size() >= 8) {
					item = new Item();
				}
			}

			Logger.d(tag, " ItemList size " + mDataList.size());
			mFlowIndicator.setSelectColor(Color.parseColor("#1196ff"));
			mFlowIndicator.setSize(mDataList.size());
			// The adapter is not set yet, so this reads the pager's starting item, page 0.
			mFlowIndicator.setCurrent(mViewPager.getCurrentItem());
			mActionPagerAdapter.setDatalist(mDataList);
			mViewPager.setAdapter(mActionPagerAdapter);
			// With a single page onPageSelected never runs, so there is no next page to point to.
			if (mDataList.size() <= 1) {
				mRightArrow.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Feeds one page's actions to that page's GridLayout; list stays null until setList, and
	 * getCount reports 0 until then.
	 */
	class GridAdapter extends BaseAdapter implements View.OnFocusChangeListener {
		private ArrayList<SessionDetail.Result.Actions> list = null;
		private Context mContext;

		public GridAdapter(Context context) {
			mContext = context;
		}

		public void setList(ArrayList<SessionDetail.Result.Actions> actions) {

			Logger.d(tag, "setList size " + actions.size());
			list = actions;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the action at that position.
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.session_actionpreview_page_item_layout, null);

			}
			// Cells are made non-focusable each time they are bound.
			convertView.setFocusable(false);
			ImageView img = ViewHolder.get(convertView, R.id.img);
			TextView title = ViewHolder.get(convertView, R.id.title);
			// Sizes follow the screen width: on a 1920-pixel screen the text size is 1920 / 160 =
			// 12, the cell layout is 1920 / 6.4 = 300 wide and as tall, and the image is about 210
			// wide and square.
			resizetextsize(title, 160);
			View layout = ViewHolder.get(convertView, R.id.layout);
			resize(layout, 6.4f, 1.f);
			resize(img, 9.142858F, 1f);
			// A null action hides its cell with INVISIBLE, so the cell still takes its place in
			// the grid.
			SessionDetail.Result.Actions action = list.get(position);
			Logger.d(tag, " getview   id == " + position + " item  " + action);
			if (action != null) {
				ImageLoader.getInstance().displayImage(action.logo, img,
						RendaLorApplication.getInstance().getOption(0, 0, 0));
				title.setText(action.title);
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private void resize(View view, float widthrate, float whrate) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();

			// Width is screen width divided by widthrate and height is that width divided by
			// whrate; the view needs layout params from inflation and the host activity must be a
			// BaseActivity, or the cast fails.
			lp.width = (int) (((BaseActivity) getActivity()).getScreenWidth() / widthrate);

			lp.height = (int) (lp.width / whrate);
			view.setLayoutParams(lp);

		}

		private void resizetextsize(TextView textview, float sizerate) {
			float size = ((BaseActivity) getActivity()).getScreenWidth() / sizerate;
			textview.setTextSize(size);
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Logger.d(tag, "onFocusChange  " + v + "  hasFocus  " + hasFocus);
		}
	}

	/**
	 * Acts only on key release: left and right return true after trying to change page, any other
	 * key returns false, and key-down events always return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT :
					goPre();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT :
					goNext();
					break;
				default :
					return false;
			}
			return true;
		}
		return false;
	}

	private void goNext() {
		int totalsize = mActionPagerAdapter.getCount();
		int currentpos = mViewPager.getCurrentItem();
		// On the last page nothing happens; goPre likewise does nothing on page 0.
		if ((currentpos + 1) < totalsize) {
			mViewPager.setCurrentItem(currentpos + 1, true);
		}

	}

	private void goPre() {
		int currentpos = mViewPager.getCurrentItem();
		if ((currentpos - 1) >= 0) {
			mViewPager.setCurrentItem(currentpos - 1, true);
		}

	}

	class ActionPagerAdapter extends PagerAdapter {
		private ArrayList<Item> datalist = new ArrayList<ActionPreViewFragment.Item>();

		public void setDatalist(ArrayList<Item> items) {
			// The shallow clone means later changes to mDataList do not change the page count the
			// pager sees, while the Item objects themselves stay shared.
			datalist = (ArrayList<Item>) items.clone();

		}

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity with their root views, because instantiateItem returns
			// item.root as the page key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Item item = datalist.get(position);
			if (item != null) {
				// Each time a page is instantiated its grid is rebound to a fresh copy of the
				// page's actions, and the same root view from the Item is added back to the pager.
				item.adapter.setList((ArrayList<SessionDetail.Result.Actions>) item.actionlist.clone());
				item.gridlayout.setAdapter(item.adapter);
				container.addView(item.root);
				return item.root;
			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Item item = datalist.get(position);
			Logger.d(tag, "destroyItem  " + position + "  Item " + item);
			if (item != null) {
				container.removeView(item.root);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mFlowIndicator.setCurrent(mViewPager.getCurrentItem());
		// Moving from page 2 to page 1 selects the left arrow and deselects the right; an
		// unchanged index leaves both selections as they were.
		if (mLastPageIndex > position) {
			mLeftArrow.setSelected(true);
			mRightArrow.setSelected(false);
		} else if (mLastPageIndex < position) {
			mLeftArrow.setSelected(false);
			mRightArrow.setSelected(true);
		}
		if (position == 0) {
			mLeftArrow.setVisibility(View.INVISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
		} else if (position == mActionPagerAdapter.getCount() - 1) {
			mRightArrow.setVisibility(View.INVISIBLE);
			mLeftArrow.setVisibility(View.VISIBLE);
		} else {
			mLeftArrow.setVisibility(View.VISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
		}
		mLastPageIndex = position;
	}
}
