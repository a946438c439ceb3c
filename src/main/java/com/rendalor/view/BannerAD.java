/*
 * Builds a Domob banner ad view for one placement id, passed in as inlinePPID, and sizes it from
 * the device's screen category. It attaches a listener that shows the view when an overlay is
 * presented and hides it when the overlay is dismissed or a load fails. Every other callback only
 * logs. The publisher id declared here is also used by MyInterstitialAd, and all setup happens in
 * the constructor.
 */
package com.rendalor.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.tools.MultipleScreenTool;

/*
 * 功能：Domob banner 广告 
 * */

public class BannerAD {

	/**
	 * Publisher id shared with MyInterstitialAd; the InlinePPID constants below are the per-screen
	 * placement ids a caller passes as the constructor's inlinePPID.
	 */
	public static final String PUBLISHER_ID = "YOUR_DOMOB_PUBLISHER_ID";
	public static final String InlinePPID_SESSION_LIST = "YOUR_INLINE_PPID_SESSION_LIST";
	public static final String InlinePPID_SESSION_PLAN = "YOUR_INLINE_PPID_SESSION_PLAN";
	public static final String InlinePPID_SESSION_PLAY = "YOUR_INLINE_PPID_SESSION_PLAY";
	public static final String InlinePPID_ACTION_LIB ="YOUR_INLINE_PPID_ACTION_LIB";
	
    DomobAdView mAdBannerView;
    FrameLayout mAdContainer;
    Context mContext;
    
    public BannerAD(Context context,String inlinePPID,FrameLayout adContainer){
    	mAdContainer = adContainer;
		// mContext must be assigned before the DomobAdView call below, because getSize() runs
		// inside that call and reads mContext to classify the screen.
		mContext = context;
    	mAdBannerView = new DomobAdView(context,PUBLISHER_ID,
            inlinePPID,getSize());
    	
    	// Targeting hints sent with ad requests: a keyword plus fixed gender, birthday and
    	// postcode values.
    	mAdBannerView.setKeyword("health");
		mAdBannerView.setUserGender("male");
		mAdBannerView.setUserBirthdayStr("1987-04-11");
		mAdBannerView.setUserPostcode("710075");
    	
		mAdBannerView.setAdEventListener(new DomobAdEventListener() {
			
			@Override
			public void onDomobAdReturned(DomobAdView adView) {
				Log.i("DomobSDKDemo", "onDomobAdReturned");
				
			}
			
			@Override
			public void onDomobAdOverlayPresented(DomobAdView adView) {
				adView.setVisibility(View.VISIBLE);
				Log.i("DomobSDKDemo", "onDomobAdOverlayPresented");
				
			}
			
			@Override
			public void onDomobAdOverlayDismissed(DomobAdView adView) {
				adView.setVisibility(View.GONE);
				Log.i("DomobSDKDemo", "onDomobAdOverlayDismissed");
				
			}
			
			@Override
			public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
				// GONE rather than INVISIBLE, so a failed banner also gives up its layout space.
				adView.setVisibility(View.GONE);
				
				Log.i("DomobSDKDemo", "onDomobAdFailed : ErrorCode = " + errorCode.toString());
				
			}
			
			@Override
			public void onDomobAdClicked(DomobAdView adView) {
				Log.i("DomobSDKDemo", "onDomobAdClicked");
				
			}
			
			@Override
			public Context onDomobAdRequiresCurrentContext() {
				Log.i("DomobSDKDemo", "onDomobAdRequiresCurrentContext");
				// The SDK asks for a context to present with, and it gets the one given to the
				// constructor.
				return mContext;
			}
			
			@Override
			public void onDomobLeaveApplication(DomobAdView adView) {
				Log.i("DomobSDKDemo", "onDomobAdReturned");
				
			}
		});
	    
    }
    
    public void showAd(){
    }
    
    public void dismissAd(){
    }
    
	/**
	 * Maps the screen category to a banner size string: small, normal and large all give 320x50,
	 * while xlarge gives 728x90. Any other category leaves size null, and that null is handed to
	 * the SDK unchanged.
	 */
	private String getSize() {
		String size = null;
		switch (MultipleScreenTool.getScreenCategory(mContext)) {
		case smallScreens:
			size = "320x50";
			break;
		case normalScreens:
			size = "320x50";
			break;
		case largeScreens:
			size = "320x50";
			break;
		case xlargeScreens:
			size = "728x90";
			break;
		default:
			break;
		}
		return size;
	}
}
