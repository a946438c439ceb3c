// Stand-in for the Domob ads SDK (cn.domob.android.ads), which no registry serves: ads are a service
// that is not rebuilt. Only the members the app calls.
package cn.domob.android.ads;

public class DomobAdManager {
	/** Why an ad failed; this stand-in never loads one. */
	public enum ErrorCode {
		NO_AD_SERVICE
	}
}
