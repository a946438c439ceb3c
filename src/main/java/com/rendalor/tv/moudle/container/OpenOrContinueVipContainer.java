/*
 * Shows VIP membership plans in a ViewPager with four plans per page and a page indicator that is
 * hidden when there is at most one page. The constructors call initView, initData and initListener
 * in that order, because initData uses the pager that initView finds. Loading posts a task that
 * shows a loading state and requests the plan list with the logged-in session id, or an empty id
 * when logged out. The callback then parses the JSON into VipItem pages and hands them to the
 * adapter on the UI thread. An empty result shows an empty page, and a request or parsing failure
 * shows a network error page. Key events and activity results are passed to the fragment of the
 * current page.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.VipModel;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.MainActivity;
import com.rendalor.tv.moudle.activity.OpenVipActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.VipFragment;
import com.rendalor.tv.netrequest.YogaVipProductListTask;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenOrContinueVipContainer extends BaseContainer implements ViewPager.OnPageChangeListener {
	private static final String TAG = "OpenOrContinueVipContainer";

	private Gson mGson = new Gson();

	private LoginHelper mLoginHelper;

	private ViewPager mViewPager;
	private FlowIndicator mFIVip;

	private ArrayList<VipItem> mVipList = new ArrayList<VipItem>();
	private VipAdapter mVipAdapter;

	private Handler mHandler = new Handler();
	private BaseActivity mBaseActivity;
	/**
	 * Set only by the two-argument constructor. When it is null, onKeyDown falls back to the base
	 * handler and fragments get no "mine_container" argument.
	 */
	private BaseContainer mBaseContainer;

	private OtherPageManager mOtherPageManager;

	/**
	 * The entrance stat is "1" from MainActivity, "2" from OpenVipActivity, and is not sent for
	 * other activities or by the other constructor.
	 */
	public OpenOrContinueVipContainer(BaseActivity activity) {
		super(activity);
		mBaseActivity = activity;
		initView();
		initData();
		initListener();

		if (mBaseActivity instanceof MainActivity) {
			Stat.stat(mBaseActivity, "pay_page_entrance", "1");
		} else if (mBaseActivity instanceof OpenVipActivity) {
			Stat.stat(mBaseActivity, "pay_page_entrance", "2");
		}
	}

	public OpenOrContinueVipContainer(BaseActivity activity, BaseContainer mBaseContainer) {
		super(activity);
		this.mBaseActivity = activity;
		this.mBaseContainer = mBaseContainer;
		initView();
		initData();
		initListener();
	}

	@Override
	public View getView() {
		return mRoot;
	}

	private void initView() {
		if (mBaseActivity != null) {
			mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_open_or_continue_vip_layout, null);
			mViewPager = (ViewPager) mRoot.findViewById(R.id.vp_vip);
			mFIVip = (FlowIndicator) mRoot.findViewById(R.id.fi_vip);
			mOtherPageManager = new OtherPageManager(mRoot, R.id.main_layout);
			mOtherPageManager.needBg(false);
		}
	}

	private void initData() {
		if (mBaseActivity != null) {
			mLoginHelper = LoginHelper.getInstance();
			// The adapter starts with an empty list, so the pager shows no pages until updateVipUI
			// runs.
			mVipAdapter = new VipAdapter(mBaseActivity.getSupportFragmentManager());
			mViewPager.setAdapter(mVipAdapter);

			initFIVip();

			loadDataFromNet();
		}
	}

	private void initListener() {
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(this);
		}
	}

	private void loadDataFromNet() {
		if (mHandler != null) {
			// Posting with zero delay lets the constructor return before loading is shown and the
			// request is queued.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (mOtherPageManager != null) {
						mOtherPageManager.showLoading();
					}

					if (mLoginHelper != null) {
						String mSid = "";
						if (mLoginHelper.isLogin() && mLoginHelper.getLoginUserInfo() != null) {
							mSid = mLoginHelper.getLoginUserInfo().sid;
						}
						YogaVipProductListTask mYogaVipProductListTask = new YogaVipProductListTask(new ProjJSONNetTaskListener() {

							@Override
							public void onConnectionRecieveData(ProjProtocolTask task, String data, long contentLength) {
								try {
									if (mBaseActivity != null) {
										mBaseActivity.runOnUiThread(new Runnable() {
											public void run() {
												if (mOtherPageManager != null) {
													mOtherPageManager.hideLoading();
												}
											}
										});
									}

									if (!TextUtils.isEmpty(data)) {
										JSONObject mJSONObject = new JSONObject(data);
										// Only status 1 fills the pages. Any other status hides
										// the loading state and leaves the pages unchanged.
										if (mJSONObject != null && mVipList != null && mGson != null && mJSONObject.optInt("status") == 1) {
											JSONArray mVipListJSONArray = mJSONObject.optJSONArray("result");
											if (mVipListJSONArray != null && mVipListJSONArray.length() > 0) {
												int mIndex = 0;
												JSONObject mJSONVipItem;
												VipModel mVipModel;

												VipItem mVipItem = null;

												// Clearing first makes a reload replace the pages
												// instead of adding to them.
												mVipList.clear();
												for (int i = 0; i < mVipListJSONArray.length(); i++) {
													mJSONVipItem = mVipListJSONArray.optJSONObject(i);
													if (mJSONVipItem != null) {
														mVipModel = mGson.fromJson(mJSONVipItem.toString(), VipModel.class);
														// Group the plans four per page
														if (mIndex >= 4) {
															mIndex = 0;
														}

														// A new page starts at every fourth valid plan. For
														// example, 9 plans give slots 0-3, 0-3 and 0, which
														// is 3 pages, and the last page has slots 1 to 3
														// left null. Null JSON entries are skipped without
														// moving mIndex.
														if (mIndex == 0) {
															mVipItem = new VipItem();
															mVipList.add(mVipItem);
														}

														// mVipItem is non-null here because the first valid
														// plan always has mIndex 0.
														mVipItem.mVipModelArray[mIndex] = mVipModel;
														mIndex = mIndex + 1;
													}
												}

												// Passes the same list reference to the adapter on
												// the UI thread.
												updateVipUI();
											} else {
												if (mBaseActivity != null) {
													mBaseActivity.runOnUiThread(new Runnable() {
														public void run() {
															if (mOtherPageManager != null) {
																mOtherPageManager.showEmptyPage("暂无会员计划");
															}
														}
													});
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									// A JSON parsing exception here ends in the network error
									// page, the same as a failed request.
									if (mBaseActivity != null) {
										mBaseActivity.runOnUiThread(new Runnable() {
											public void run() {
												if (mOtherPageManager != null) {
													mOtherPageManager.showNetError();
												}
											}
										});
									}
								}
							}

							@Override
							public void onConnectionError(ProjProtocolTask task, Exception e) {
								e.printStackTrace();
								if (mBaseActivity != null) {
									mBaseActivity.runOnUiThread(new Runnable() {
										public void run() {
											if (mOtherPageManager != null) {
												mOtherPageManager.showNetError();
											}
										}
									});
								}
							}
						}, mSid);

						ProjTaskHandler.getInstance().addTask(mYogaVipProductListTask);
					}
				}
			}, 0);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The data is only re-notified when pages already exist, so a refresh before loading does
		// nothing more than the base class.
		if (mVipAdapter != null && mVipAdapter.getCount() > 0) {
			mVipAdapter.notifyDataSetChanged();
			initFIVip();
		}
	}

	private void updateVipUI() {
		if (mBaseActivity != null) {
			mBaseActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (mOtherPageManager != null) {
						mOtherPageManager.hideLoading();
					}
					if (mVipAdapter != null && mVipList != null && mViewPager != null) {
						mVipAdapter.setData(mVipList);
						mVipAdapter.notifyDataSetChanged();
						initFIVip();
					}
				}
			});
		}
	}

	/**
	 * Sizes the indicator to the page count and marks the pager's current page. For example, 5
	 * plans make 2 pages, so the indicator is visible.
	 */
	private void initFIVip() {
		if (mFIVip != null && mVipList != null && mViewPager != null) {
			mFIVip.setSize(mVipList.size());
			mFIVip.setCurrent(mViewPager.getCurrentItem());
			if (mVipList.size() <= 1) {
				mFIVip.setVisibility(View.INVISIBLE);
			} else {
				mFIVip.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (mFIVip != null) {
			mFIVip.setCurrent(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to the current page's fragment only when a parent container exists. Focus flags
		// pass down the chain in order: this container first takes the fragment's flag, then the
		// parent takes this container's updated flag.
		if (mViewPager != null && mVipAdapter != null && mVipAdapter.getCount() > 0) {
			BaseFragment mBaseFragment = mVipAdapter.getFragment(mViewPager.getCurrentItem());
			if (mBaseFragment != null && mBaseContainer != null) {
				setNeedFocus(mBaseFragment.isNeedFocus(0), 0);
				mBaseContainer.setNeedFocus(isNeedFocus(0), 0);
				return mBaseFragment.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (mVipAdapter != null && mVipAdapter.getCount() > 0 && mViewPager != null) {
				// Any exception from the fragment lookup or from the fragment's handler is printed
				// and swallowed.
				mVipAdapter.getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One pager page. The array always has 4 slots, and unused slots on the last page stay null.
	 * mVipCls is the fragment class created by reflection for the page.
	 */
	public static class VipItem {
		public VipModel[] mVipModelArray;
		public Class<? extends BaseFragment> mVipCls;

		public VipItem() {
			mVipModelArray = new VipModel[4];
			mVipCls = VipFragment.class;
		}
	}

	private class VipAdapter extends WeakPageStateFragmentAdapter {

		private ArrayList<VipItem> mVipListData = new ArrayList<VipItem>();

		public VipAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns a new fragment on every call, or null for an out-of-range position or a failed
		 * instantiation.
		 */
		public BaseFragment optItem(int position) {
			BaseFragment mBaseFragment = newInstance(position);
			return mBaseFragment;
		}

		public void setData(ArrayList<VipItem> mVipListData) {
			this.mVipListData = mVipListData;
		}

		/**
		 * The fragment receives its page under "VIP_LIST_FRAGMENT_DATA", and receives the parent
		 * container only when one exists.
		 */
		private BaseFragment newInstance(int position) {
			BaseFragment mBaseFragment = null;

			try {
				if (mVipListData != null && mVipListData.size() > 0) {
					if (position < mVipListData.size()) {
						VipItem mVipItem = mVipListData.get(position);
						if (mVipItem != null) {
							mBaseFragment = mVipItem.mVipCls.newInstance();
							mBaseFragment.addArgment("VIP_LIST_FRAGMENT_DATA", mVipItem);
							if (mBaseContainer != null) {
								mBaseFragment.addArgment("mine_container", mBaseContainer);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mBaseFragment;
		}

		@Override
		public int getCount() {
			return mVipListData != null ? mVipListData.size() : 0;
		}

	}
}
