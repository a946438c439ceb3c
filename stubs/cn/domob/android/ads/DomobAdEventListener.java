// Stand-in for the Domob ads SDK (cn.domob.android.ads), which no registry serves: ads are a service
// that is not rebuilt. Only the members the app calls.
package cn.domob.android.ads;

import android.content.Context;

public interface DomobAdEventListener {
	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

	void onDomobAdClicked(DomobAdView adView);

	Context onDomobAdRequiresCurrentContext();

	void onDomobLeaveApplication(DomobAdView adView);
}
