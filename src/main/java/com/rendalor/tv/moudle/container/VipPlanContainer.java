/*
 * Shows VIP plan programs fetched from the network as pages in a ViewPager, four programs per
 * page, with a FlowIndicator for the current page. The constructor builds the views, then binds
 * the adapter and starts the request, then attaches the page listener; initData relies on initView
 * having created the pager. The network callback parses the reply into PlanItem pages, hands them
 * to VipPlanAdapter and refreshes the indicator, or shows an empty or error page through
 * OtherPageManager. Key presses and activity results go to the fragment on the current page, and
 * its focus flag is copied up to the outer container.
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

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.Program_perpageFragment;
import com.rendalor.tv.netrequest.YogaVipPlanTask;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：
 * 1、初始化UI
 * 2、初始化数据并从网络获取数据
 * 3、返回对应的根控件给外部调用
 */
public class VipPlanContainer  extends BaseContainer implements ViewPager.OnPageChangeListener{

	private final static String TAG  = "VipPlanContainer";
	/**
	 * Null-checked throughout the class; with a null activity no view is inflated and no request
	 * is made.
	 */
	private BaseActivity mBaseActivity;//基类上下文
	private ViewPager mViewPager;//Vip计划
	private FlowIndicator mFIVipPlan;//Vip计划圆点导航
	private VipPlanAdapter mVipPlanAdapter;//Vip计划的适配器
	private OtherPageManager mOtherPageManager;//其他页面管理器
	private LoginHelper mLoginHelper;//登录管理器
	/**
	 * The network callback fills this list and then passes it to the adapter by reference, so both
	 * hold the same list object.
	 */
	private ArrayList<PlanItem> mPlanList = new ArrayList<VipPlanContainer.PlanItem>();//VIP计划的列表
	private Gson mGson = new Gson();//解析Json字符串到对应的对象中
	/**
	 * Created on the constructing thread, so the posted request start runs on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler();//主线程的Handler
	/**
	 * The enclosing container whose need-focus flag onKeyDown keeps in step with this one.
	 */
	private BaseContainer mBaseContainer;//外层容器

	public VipPlanContainer(BaseActivity activity,BaseContainer baseContainer) {
		super(activity);
		this.mBaseActivity = activity;
		this.mBaseContainer = baseContainer;
		//第一步：初始化控件
		initView();
		//第二步：初始化数据，适配器的绑定
		initData();
		//第三步：初始化监听器
		initListener();
	}

	public View getView() {
		return mRoot;
	}

	/**
	 * 功能描述：初始化VIP计划对应View
	 */
	private void initView() {
		if (mBaseActivity != null) {
			mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_vip_plan_container_layout, null);
			mViewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
			mFIVipPlan = (FlowIndicator) mRoot.findViewById(R.id.fi_vip_plan);
			// Loading, empty and error states are drawn inside the main_layout view of this root,
			// with no background.
			mOtherPageManager = new OtherPageManager(mRoot , R.id.main_layout);
			mOtherPageManager.needBg(false);
		}
	}
	
	/**
	 * 功能描述：初始化数据，并进行网络请求
	 */
	private void initData() {
		if (mBaseActivity != null) {
			mLoginHelper = LoginHelper.getInstance();
			mVipPlanAdapter = new VipPlanAdapter(mBaseActivity.getSupportFragmentManager());
			mViewPager.setAdapter(mVipPlanAdapter);
			initFIVipPlan();
			loadDataFromNet();
		}
		
	}
	
	/**
	 * 功能描述：初始化监听器
	 */
	private void initListener() {
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * 功能描述：请求网络，获取VIP计划数据
	 */
	private void loadDataFromNet() {
		// The start is posted rather than run inline, so showLoading and the task creation happen
		// after the constructor returns.
		if (mHandler != null) {
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//第一步：显示加载的进度条
					if (mOtherPageManager != null) {
						mOtherPageManager.showLoading();
					}
					//第二步：创建VIP计划网络请求
					if (mLoginHelper != null) {
						// If the user is not logged in, or there is no user info, the task is
						// given an empty sid.
						String mSid = "";
						if (mLoginHelper.isLogin() && mLoginHelper.getLoginUserInfo() != null) {
							mSid = mLoginHelper.getLoginUserInfo().sid;
						}
						YogaVipPlanTask mYogaVipPlanTask = new YogaVipPlanTask(new ProjJSONNetTaskListener() {
							
							@Override
							public void onConnectionRecieveData(ProjProtocolTask task, String data, long contentLength) {
								// Every view change inside this callback goes through
								// runOnUiThread, so it does not depend on which thread delivers
								// the data.
								try {
									//第一步：取消加载的进度条
									if (mBaseActivity != null) {
										mBaseActivity.runOnUiThread(new Runnable() {
											public void run() {
												if (mOtherPageManager != null) {
													mOtherPageManager.hideLoading();
												}
											}
										});
									}
									//第二步：解析后台返回的数据，并进行绑定数据，进行刷新页面
									if (!TextUtils.isEmpty(data)) {
										JSONObject mJSONObject = new JSONObject(data);
										if (mJSONObject != null && mPlanList != null && mGson != null) {
											int mStatus = mJSONObject.optInt("status");
											// For a status other than 1, or a missing result,
											// the catch below shows the network error page.
											if (mStatus == 1) {//1代表成功
												JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
												if (mResultJSONObject != null) {
													JSONArray mProgramListJSONArray = mResultJSONObject.optJSONArray("programList");
													if (mProgramListJSONArray != null && mProgramListJSONArray.length() > 0) {
														Program mProgram;
														PlanItem mPlanItem = null;
														int mIndex = 0;
														// The old pages are cleared only after a non-empty
														// program list arrives, so a failed or empty reply
														// keeps the previous list.
														mPlanList.clear();
														for (int i = 0; i < mProgramListJSONArray.length(); i++) {
															JSONObject mJSONPlanItem = mProgramListJSONArray.optJSONObject(i);
															// Null entries are skipped without advancing mIndex,
															// so they leave no gaps. With 6 programs the pages
															// hold 4 and 2, and the second page leaves slots 2
															// and 3 null.
															if (mJSONPlanItem != null) {
																mProgram = mGson.fromJson(mJSONPlanItem.toString(), Program.class);
																if(mIndex >= 4) mIndex = 0;
																if(mIndex == 0){
																	mPlanItem= new PlanItem();
																	mPlanList.add(mPlanItem);
																}
																mPlanItem.mProgramArray[mIndex] = mProgram;
																mIndex++;
															}
														}
														updatePlanUI();//刷新
													}else{
														// A successful reply with an empty or missing
														// programList shows the empty-page text instead of
														// pages.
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
												} else {
													throw new JSONException("no result");
												}
											} else {
												throw new JSONException("status " + mStatus);
											}
										}
									}
								} catch (Exception e) {
									// JSON parse errors, Gson failures and the exceptions thrown
									// above all end here and show the network error page.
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
							}
							
							@Override
							public void onConnectionError(ProjProtocolTask task, Exception e) {
								// Transport failures show the same network error page as a bad
								// reply.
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
						//第三步：添加任务到列队，进行任务的请求
						ProjTaskHandler.getInstance().addTask(mYogaVipPlanTask);
					}
				}
			}, 0);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Refreshes only once pages exist; before the first successful reply there is nothing to
		// redraw.
		if (mVipPlanAdapter != null && mVipPlanAdapter.getCount() > 0) {
			mVipPlanAdapter.notifyDataSetChanged();
			initFIVipPlan();
		}
	}
	
	/**
	 * 功能描述：VIP计划UI的刷新
	 */
	private void updatePlanUI(){
		// Called from the network callback, so its work is posted to the UI thread: it hides
		// loading, gives the adapter the shared list, and resets the indicator.
		if (mBaseActivity != null) {
			mBaseActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (mOtherPageManager != null) {
						mOtherPageManager.hideLoading();
					}
					if (mVipPlanAdapter != null && mPlanList != null) {
						mVipPlanAdapter.setData(mPlanList);
						mVipPlanAdapter.notifyDataSetChanged();
						initFIVipPlan();
					}
				}
			});
		}
		
	}
	
	/**
	 * 功能描述：初始化圆点导航的UI
	 */
	private void initFIVipPlan() {
		// Colour, size and selected dot are reapplied on every call, so the same code serves setup
		// with zero pages and every later data change; one page or fewer hides the dots.
		if (mFIVipPlan != null && mPlanList != null && mViewPager != null && mBaseActivity != null) {
			mFIVipPlan.setSelectColor(mBaseActivity.getResources().getColor(R.color.tv_tab_divider_yellow));
			mFIVipPlan.setSize(mPlanList.size());
			mFIVipPlan.setCurrent(mViewPager.getCurrentItem());
			if (mPlanList.size() <= 1) {
				mFIVipPlan.setVisibility(View.INVISIBLE);
			}else{
				mFIVipPlan.setVisibility(View.VISIBLE);
			}
		}
	}

	//Start 为ViewPager添加的监听器回来的接口
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	/**
	 * Moves the selected dot to match the page now shown.
	 */
	@Override
	
	public void onPageSelected(int position) {
		if (mFIVipPlan != null) {
			mFIVipPlan.setCurrent(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	//End
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Copies the current fragment's need-focus flag at index 0 into this container, then
		// copies this container's flag into the outer one, before forwarding the key. With no
		// pages, no fragment, no outer container, or an exception, the base class handles the key.
		try {
			if (mViewPager != null && mVipPlanAdapter != null && mVipPlanAdapter.getCount() > 0) {
				BaseFragment mBaseFragment = mVipPlanAdapter.getFragment(mViewPager.getCurrentItem());
				if (mBaseFragment != null && mBaseContainer != null) {
					setNeedFocus(mBaseFragment.isNeedFocus(0), 0);
					//将焦点状态同步到外层容器
					mBaseContainer.setNeedFocus(isNeedFocus(0), 0);
					return mBaseFragment.onKeyDown(keyCode, event);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 功能描述：向VIP计划的ViewPager当前页对应的Fragment传递onActivityResult
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results are forwarded only when at least one page exists; a null fragment for the
			// current page throws, and the exception is printed and ignored.
			if (mVipPlanAdapter != null && mVipPlanAdapter.getCount() > 0 && mViewPager != null) {
				mVipPlanAdapter.getFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * VIP计划详情对应的实体类
	 */
	private class PlanItem {
		/**
		 * One pager page of up to four programs, null where unused, plus the fragment class the
		 * adapter instantiates to show it.
		 */
		Program[] mProgramArray = new Program[4];
		Class<? extends BaseFragment> mProgramCls = Program_perpageFragment.class;
	}
	
	/**
	 * VIP计划的适配器
	 */
	private class VipPlanAdapter extends WeakPageStateFragmentAdapter {
		/**
		 * Replaced as a whole by setData; getCount and newInstance both cope with it being null.
		 */
		private ArrayList<PlanItem> mPlanListData = new ArrayList<VipPlanContainer.PlanItem>();
		public VipPlanAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseFragment optItem(int position) {
			return newInstance(position);
		}

		public void setData(ArrayList<PlanItem> planList) {
			this.mPlanListData = planList;
		}
		
		/**
		 * Instantiates the page's fragment class by reflection and attaches its program array
		 * under PROGARM_PAGE. An out-of-range position or a failed instantiation returns null.
		 */
		private BaseFragment newInstance(int position) {
			BaseFragment mBaseFragment = null;
			try {
				if(mPlanListData != null && mPlanListData.size() > 0 && position <  mPlanListData.size()){
					PlanItem mPlanItem = mPlanListData.get(position);
					if (mPlanItem != null) {
						mBaseFragment = mPlanItem.mProgramCls.newInstance();
						mBaseFragment.addArgment(Constant.PROGARM_PAGE, mPlanItem.mProgramArray);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mBaseFragment;
		}

		@Override
		public int getCount() {
			return mPlanListData != null ? mPlanListData.size() : 0;
		}
	}
}
