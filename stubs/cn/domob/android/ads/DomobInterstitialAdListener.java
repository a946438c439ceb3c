// Stand-in for the Domob ads SDK (cn.domob.android.ads), which no registry serves: ads are a service
// that is not rebuilt. Only the members the app calls.
package cn.domob.android.ads;

public interface DomobInterstitialAdListener {
	void onLandingPageOpen();

	void onLandingPageClose();

	void onInterstitialAdReady();

	void onInterstitialAdPresent();

	void onInterstitialAdDismiss();

	void onInterstitialAdLeaveApplication();

	void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode);

	void onInterstitialAdClicked(DomobInterstitialAd interstitialAd);
}
