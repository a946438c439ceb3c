// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: sharing is a service that
// is not rebuilt, so share() sends nothing. Only the members the app calls.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {
	private final String mName;

	Platform(String name) {
		mName = name;
	}

	public void share(ShareParams params) {
		Log.d("ShareSDK", "no sharing service: " + mName + " not shared");
	}

	/** What a share sends. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setUrl(String url) {
		}

		public void setFilePath(String filePath) {
		}

		public void setComment(String comment) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String siteUrl) {
		}

		public void setVenueName(String venueName) {
		}

		public void setVenueDescription(String venueDescription) {
		}

		public void setLatitude(float latitude) {
		}

		public void setLongitude(float longitude) {
		}
	}
}
