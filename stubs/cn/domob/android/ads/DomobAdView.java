// Stand-in for the Domob ads SDK (cn.domob.android.ads), which no registry serves: ads are a service
// that is not rebuilt. The banner is an empty view that never receives an ad. Only the members the app
// calls.
package cn.domob.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class DomobAdView extends FrameLayout {
	private DomobAdEventListener mListener;

	public DomobAdView(Context context, String publisherId, String placementId, String size) {
		super(context);
	}

	public void setKeyword(String keyword) {
	}

	public void setUserGender(String gender) {
	}

	public void setUserBirthdayStr(String birthday) {
	}

	public void setUserPostcode(String postcode) {
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		mListener = listener;
	}
}
