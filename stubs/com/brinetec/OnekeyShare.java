// Stand-in for ShareSDK's one-key share screen (OnekeyShare), which no registry serves: sharing is a
// service that is not rebuilt, so show() opens nothing. Only the members the app calls.
package com.brinetec;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class OnekeyShare {
	public void setNotification(int icon, String title) {
	}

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

	public void setSilent(boolean silent) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setEditPageBackground(View view) {
	}

	public void show(Context context) {
		Log.d("OnekeyShare", "no sharing service: nothing shared");
	}
}
