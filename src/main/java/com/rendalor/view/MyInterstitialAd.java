/*
 * Wraps a Domob interstitial ad for one placement id, using BannerAD's publisher id and a size
 * chosen from the screen category. Callers can preload with loadAd and later call showAd. showAd
 * shows the ad if one is ready and otherwise only starts a load, so a later call can show it.
 * After each dismissal the listener loads the next ad.
 */
package com.rendalor.view;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobInterstitialAd;
import cn.domob.android.ads.DomobInterstitialAdListener;

import com.tools.MultipleScreenTool;

public class MyInterstitialAd{
	
	public static final String InterstitialPPID_SESSION_INFO = "YOUR_INTERSTITIAL_PPID_SESSION_INFO";
	public static final String InterstitialPPID_SESSION_PLAY = "YOUR_INTERSTITIAL_PPID_SESSION_PLAY";
	
	DomobInterstitialAd mInterstitialAd;
	Button mInterstitialBtn;
	Context mContext;
	
	public MyInterstitialAd(Context context,String PPID_INTERSTITIAL){
		
		// mContext must be assigned before the DomobInterstitialAd call below, because getSize()
		// reads it.
		mContext = context;
		mInterstitialAd = new DomobInterstitialAd(mContext,
				BannerAD.PUBLISHER_ID,PPID_INTERSTITIAL,getSize());    
		
        initInterstitialAd();
	}
	
	public void initInterstitialAd(){
		//Interstitial广告
		mInterstitialAd.setInterstitialAdListener(new 
				DomobInterstitialAdListener() {
			
			@Override
			public void onLandingPageOpen() {
				Log.i("DomobSDKDemo", "onLandingPageOpen");
			}
			
			@Override
			public void onLandingPageClose() {
				Log.i("DomobSDKDemo", "onLandingPageClose");
			}
			
			@Override
			public void onInterstitialAdReady() {
				Log.i("DomobSDKDemo", "onInterstitialAdReady");
			}
			
			@Override
			public void onInterstitialAdPresent() {
				Log.i("DomobSDKDemo", "onInterstitialAdPresent");
			}

			@Override
			public void onInterstitialAdDismiss() {
				//Interstitial广告预取
				mInterstitialAd.loadInterstitialAd();
				Log.i("DomobSDKDemo", "onInterstitialAdDismiss");
			}

			@Override
			public void onInterstitialAdLeaveApplication() {
				Log.i("DomobSDKDemo", "onInterstitialAdLeaveApplication");
			}

			@Override
			public void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode) {
				Log.i("DomobSDKDemo", "onInterstitialAdFailed");
			}

			@Override
			public void onInterstitialAdClicked(DomobInterstitialAd interstitialAdView) {
				Log.i("DomobSDKDemo", "onInterstitialAdClicked");
			}

		
		});
	}
	
	public void loadAd(){
		mInterstitialAd.loadInterstitialAd();
	}
	public void showAd(){
		// When no ad is ready, this call shows nothing and only requests one.
		if(mInterstitialAd.isInterstitialAdReady()){
			mInterstitialAd.showInterstitialAd(mContext);
		}
		else{
			mInterstitialAd.loadInterstitialAd();
		}
	}
	
	/**
	 * Same screen-category mapping as BannerAD.getSize, but with rectangle sizes: 300x250 below
	 * xlarge and 600x500 on xlarge. An unlisted category returns null.
	 */
	private String getSize() {
		String size = null;
		switch (MultipleScreenTool.getScreenCategory(mContext)) {
		case smallScreens:
			size = "300x250";
			break;
		case normalScreens:
			size = "300x250";
			break;
		case largeScreens:
			size = "300x250";
			break;
		case xlargeScreens:
			size = "600x500";
			break;
		default:
			break;
		}
		return size;
	}
}
