/*
 * Shows three banner tiles whose images come from a banner request, served first from the local
 * cache and then from the network. The constructor sizes the tiles, images and gap views against
 * the screen width, shows a loading state and starts loadData. Each successful parse fills the
 * three-element mItems, and refreshView then draws every tile plus a reflected copy in its
 * reflect_view on the UI thread. Focus scales a tile up or down. Enter or the D-pad centre on a
 * tile opens a page: the first tile follows the banner item's sourceType, and the other two open
 * the session list in recommended or all mode.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.ScreenConstant;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.LocalHashMap;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.moudle.activity.OpenVipActivity;
import com.rendalor.tv.moudle.activity.ProgramDetailActivity;
import com.rendalor.tv.moudle.activity.SessionDetailActivity;
import com.rendalor.tv.moudle.activity.SessionListActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.netrequest.SessionBannerTask;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.webview.WebBrowser;
import com.fensario.android.core.db.orm.util.Log;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionContainer extends BaseContainer implements View.OnFocusChangeListener,
	View.OnKeyListener {
	/**
	 * sourceType values that toFirstLable acts on; any other value does nothing.
	 */
	private static final int LINK = 1;
	private static final int SESSION = 2;
	private static final int PROGRAM = 3;
	private static final int VIP = 13;
	
	private static final String tag = "SessionContainer";
	private OtherPageManager mOtherPageManager;

	private View mFirstLayout, mSecondLayout, mThirdLayout;
	private ImageView mFirstImage, mSecondImage, mThirdImage;
	private View mPadding_1;
	private View mPadding_2;
	
	/**
	 * Filled only by parseData, always with three Items; the slots stay null until the first parse
	 * that finds a "result" array.
	 */
	private  Item[] mItems = new Item[3];
	
	public SessionContainer(BaseActivity activity) {
		super(activity);
		mRoot = mLayoutInflater.inflate(R.layout.tab_session_layout, null);
		
		mFirstLayout = mRoot.findViewById(R.id.first_layout);
		mSecondLayout = mRoot.findViewById(R.id.second_layout);
		mThirdLayout = mRoot.findViewById(R.id.third_layout);
		
		// All three tiles and their images get the same ratios: a width ratio of 16*2/7, about
		// 4.57, and a height-to-width ratio of 152/285, about 0.53, passed with the current screen
		// width to ScreenConstant.resize.
		resetSize(mFirstLayout, 16.0f * 2.0f / 7.0f, 152.0f / 285.0f);
		resetSize(mSecondLayout, 16.0f * 2.0f / 7.0f, 152.0f / 285.0f);
		resetSize(mThirdLayout, 16.0f * 2.0f / 7.0f, 152.0f / 285.0f);
		
		mFirstImage = (ImageView) mRoot.findViewById(R.id.first_img);
		mSecondImage = (ImageView) mRoot.findViewById(R.id.second_img);
		mThirdImage = (ImageView) mRoot.findViewById(R.id.third_img);
		
		resetSize(mFirstImage, 16.0f * 2.0f/ 7.0f, 152.0f / 285.0f);
		resetSize(mSecondImage, 16.0f * 2.0f/ 7.0f, 152.0f / 285.0f);
		resetSize(mThirdImage, 16.0f * 2.0f / 7.0f, 152.0f / 285.0f);
		
		mPadding_1 = mRoot.findViewById(R.id.banner_padding_1);
		mPadding_2 = mRoot.findViewById(R.id.banner_padding_2);
		
		// Each gap view gets 1/27 of the screen width, e.g. 1920 px gives 71 px after truncation.
		resetPadding(mPadding_1, 27.0f);
		resetPadding(mPadding_2, 27.0f);

		mFirstLayout.setOnFocusChangeListener(this);
		mSecondLayout.setOnFocusChangeListener(this);
		mThirdLayout.setOnFocusChangeListener(this);
		
		mFirstLayout.setOnKeyListener(this);
		mSecondLayout.setOnKeyListener(this);
		mThirdLayout.setOnKeyListener(this);
		mOtherPageManager = new OtherPageManager(mRoot, R.id.main_layout);
		mOtherPageManager.needBg(false);

		mOtherPageManager.showLoading();
		
		setNeedFocus(false, 0);
		// Loading starts during construction, so every view above must already be looked up before
		// any callback arrives.
		loadData();
	}
	@Override
	public void onRefresh() {
		super.onRefresh();
		
	}
	private void resetPadding(View view, float widthrate) {
		 ViewGroup.LayoutParams lp =  view.getLayoutParams();
		 // Only the width changes; the height keeps its value from the layout.
		 lp.width = (int) (getActivity().getScreenWidth() / widthrate);
		 Logger.d(tag, "  resetSize " + lp.width  + " : "  + lp.height);
		 view.setLayoutParams(lp);
	}
	/**
	 * 根据百分比缩放View的尺寸
	 * @param view
	 * @param widthratio
	 * @param whratio
	 */
	private void resetSize(View view, float widthratio, float whratio) {
		
			ScreenConstant.resize(view, widthratio, whratio, (int) getActivity().getScreenWidth());
	
	}
	@Override
	public View getView() {
		return mRoot;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.d(tag, "onFocusChange " + getName(v.getId()) + "   hasFocus   " + hasFocus);
		if(hasFocus){
			scaleOut(v);
		}else{
			scaleIn(v);
		}
		
	}
	private void scaleOut(View view) {
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scaleout);
		view.startAnimation(animation);
		// setFillAfter keeps the final scale after the animation ends, so a focused tile stays
		// enlarged until scaleIn runs.
		animation.setFillAfter(true);
	}

	private void scaleIn(View view) {
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scalein);
		view.startAnimation(animation);
		animation.setFillAfter(true);
	}
	
	private void refreshView() {
		// Reads mItems[0] to mItems[2] with no null checks, so it must run only after parseData
		// has filled all three slots.
		mOtherPageManager.hideLoading();
		ImageLoader.getInstance().displayImage(mItems[0].image, mFirstImage, getOption(mFirstImage));
		ImageLoader.getInstance().displayImage(mItems[1].image, mSecondImage, getOption(mSecondImage));
		ImageLoader.getInstance().displayImage(mItems[2].image, mThirdImage, getOption(mThirdImage));
		
		// Each tile's reflect_view loads the same image URL, drawn through the reflection
		// displayer.
		ImageLoader.getInstance().displayImage(mItems[0].image, (ImageView)mFirstLayout.findViewById(R.id.reflect_view), getReflectOption());
		ImageLoader.getInstance().displayImage(mItems[1].image, (ImageView)mSecondLayout.findViewById(R.id.reflect_view), getReflectOption());
		ImageLoader.getInstance().displayImage(mItems[2].image, (ImageView)mThirdLayout.findViewById(R.id.reflect_view), getReflectOption());
	}

	private void showNetErrorUnlessCached() {
		// Touches the page manager only on the UI thread, and does nothing when no activity is
		// attached.
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// only report the error when there is nothing cached to show
					if(mLocalCache == null ||  mLocalCache.get(tag) == null)
						mOtherPageManager.showNetError();
					
				}
			});
		}
	}

	private void parseData(JSONObject json) {
		// A response without a "result" array leaves mItems and the display unchanged.
		JSONArray jsonresult = json.optJSONArray("result");
		if (jsonresult != null) {
			for (int i = 0; i < mItems.length; ++i) {
				// Exactly three Items are built whatever the array length; optJSONObject gives
				// null past the end, which yields an Item with null strings and sourceType 0.
				mItems[i] = new Item(jsonresult.optJSONObject(i));
			}
			if(getActivity() != null){
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshView();
						
					}
				});
				
			}

		}
	}

	
	private void loadData() {

		// Cached content goes through the same parseData path as a network reply, so whichever
		// result is parsed last sets mItems and the images.
		loadCache(new LocalHashMap.LoadListener() {
			
			@Override
			public void onLoadSuccess(String content) {
				try {
					Logger.d(tag, "onloginSuccess  " + content);
					parseData(new JSONObject(content));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoadFialed(String error, int errorcode) {
				
			}
		}, tag);
		SessionBannerTask task = new SessionBannerTask(new ProjJSONNetTaskListener() {
			
			@Override
			public void onConnectionRecieveData(ProjProtocolTask task, String response,
					long len) {
				Logger.d(tag, "onConnectionRecieveData " + response);
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject json = new JSONObject(response);
						if (json != null) {
							// A status other than 1 shows the server's error_desc as a toast and
							// keeps the current display; only a reply with status 1 is cached and
							// parsed.
							if (json.optInt("status") != 1) {
								String error_desc = json
										.optString("error_desc");
								CommonUtil.showToast(error_desc);
							} else {
								saveCache(tag, json);
								parseData(json);
							}

						}
						
					} catch (Exception e) {
						// A failure while parsing shows the error page only when no cached copy
						// exists.
						e.printStackTrace();
						showNetErrorUnlessCached();
					}

				}else{
					// An empty response shows the error page even if cached tiles are already on
					// screen.
					if(getActivity() != null){
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mOtherPageManager.showNetError();
								
							}
						});
					}
					
				}
				
			}
			
			@Override
			public void onConnectionError(ProjProtocolTask task, Exception error) {
				Logger.d(tag, "onConnectionError " + error);
				// Connection errors follow the same rule: the error page appears only when nothing
				// is cached.
				showNetErrorUnlessCached();
			}
		});
		
		ProjTaskHandler.getInstance().addTask(task);
	}
	
	
	private static class Item{
		String image;
		String content;
		int sourceType;
		
		/**
		 * A null object leaves image and content null and sourceType 0, which toFirstLable treats
		 * as no action.
		 */
		public Item(JSONObject json) {
			if(json != null){
				image = json.optString("image");
				content = json.optString("content");
				sourceType = json.optInt("sourceType");
			}
		}
	}
	
	public DisplayImageOptions getReflectOption(){
		// Zero resources mean no placeholder, so the reflection stays empty until the bitmap
		// arrives; the corner radius is 6 px.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new ReflectionBitmapDisplayer(6))
				.build();
		
		return option;
		
	}
	
	public DisplayImageOptions getOption(ImageView imageview){
		// Loading, an empty URI and a failure all show session_lh, and corners are rounded by 3 dp
		// converted to pixels.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.session_lh).showImageForEmptyUri(R.drawable.session_lh).showImageOnFail(R.drawable.session_lh)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(CommonUtil.dip2px(getActivity(), 3)))
		.build();
		
		return option;
	}
	
	/** Displays the reflection of the loaded bitmap instead of the bitmap itself. */
	class ReflectionBitmapDisplayer extends RoundedBitmapDisplayer {
		public ReflectionBitmapDisplayer(int cornerRadiusPixels) {
			super(cornerRadiusPixels);
		}
		@Override
		public void display(Bitmap bitmap, ImageAware imageAware,
				LoadedFrom loadedFrom) {
			// The height always ends up as a quarter of session_banner_height, e.g. 400 px gives a
			// 100 px reflection.
			int height = 0;
			if(height == 0){
				height = (int) (getActivity().getResources().getDimension(R.dimen.session_banner_height) / 4);
			}
			if(height > (int) (getActivity().getResources().getDimension(R.dimen.session_banner_height) / 2)){
				height = (int) (getActivity().getResources().getDimension(R.dimen.session_banner_height) / 4);
			}
			Bitmap reflectbitmap;
			// Any Throwable raised while building or showing the reflection, including running out
			// of memory, is printed and leaves the view without a reflection.
			try {
				reflectbitmap = CommonUtil.createReflectedImageWithoutOrginal(bitmap, height);
				super.display(reflectbitmap, imageAware, loadedFrom);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only D-pad right while the third tile holds focus, so focus does not move past
		// the last tile; every other key returns false.
		return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mThirdLayout.hasFocus();
	}
	
	private void toFirstLable() {
		// Does nothing until the first banner item exists; before that, Enter on the first tile
		// only reports its statistics events.
		Item item = mItems[0];
		if(item != null){
			Log.e("TAG", "" + item.sourceType);
			switch (item.sourceType) {
			case LINK:
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebBrowser.class);
				// The URL extra is added only when content is non-empty, but WebBrowser opens in
				// either case.
				if (!TextUtils.isEmpty(item.content)) {
					intent.putExtra(Constant.WEB_URL, item.content);
				}
				getActivity().startActivity(intent);
				
				break;

			case SESSION:
				// content must be all digits, e.g. "42" opens session 42 with no Session object
				// and request code 0.
				if(!TextUtils.isEmpty(item.content) && TextUtils.isDigitsOnly(item.content)){
					int sessionId = Integer.parseInt(item.content);
					SessionDetailActivity.startSessionDetail(sessionId, null, getActivity(), 0);
				}
				break;
			case PROGRAM:
				if(!TextUtils.isEmpty(item.content) && TextUtils.isDigitsOnly(item.content)){
					int programid = Integer.parseInt(item.content);
					ProgramDetailActivity.startProgramDetail(programid,null, getActivity(), 0);
				}
				break;
			case VIP:
				Intent intentvip = new Intent();
				intentvip.setClass(getActivity(), OpenVipActivity.class);
				getActivity().startActivity(intentvip);

				break;
				
			default:
				break;
			}
		}
		
	}
	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {
		Logger.d(tag, "onKey " + v + " keycode " + keycode);
		// Acts only on key release, so one press triggers once; each of the three tiles returns
		// true to stop the event here.
		if ((keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& event.getAction() == KeyEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.first_layout:
				Stat.stat(getActivity(), "TV009");
				Stat.stat(getActivity(), "tv_banner_click");
				toFirstLable();
				return true;
			case R.id.second_layout:
				Stat.stat(getActivity(), "TV011");
				Intent intent = new Intent();
				// The second and third tiles open the same list activity and differ only in the
				// SESSION_TYPE extra.
				intent.putExtra(Constant.SESSION_TYPE, Constant.SESSION_RECOMMEND);
				intent.setClass(getActivity(),	SessionListActivity.class);
				getActivity().startActivity(intent);
				return true;
			case R.id.third_layout:
				Stat.stat(getActivity(), "TV013");
				Intent intent2 = new Intent();
				intent2.putExtra(Constant.SESSION_TYPE, Constant.SESSION_ALL);
				intent2.setClass(getActivity(),
						SessionListActivity.class);
				getActivity().startActivity(intent2);
				return true;

			default:
				break;
			}
		}
		return false;
	}
}
