// Stand-in for the Domob ads SDK (cn.domob.android.ads), which no registry serves: ads are a service
// that is not rebuilt. No ad ever becomes ready, so nothing is shown. Only the members the app calls.
package cn.domob.android.ads;

import android.content.Context;

public class DomobInterstitialAd {
	private DomobInterstitialAdListener mListener;

	public DomobInterstitialAd(Context context, String publisherId, String placementId, String size) {
	}

	public void setInterstitialAdListener(DomobInterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadInterstitialAd() {
	}

	public boolean isInterstitialAdReady() {
		return false;
	}

	public void showInterstitialAd(Context context) {
	}
}
