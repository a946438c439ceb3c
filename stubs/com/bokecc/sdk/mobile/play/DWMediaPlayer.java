// Stand-in for BokeCC's DWMediaPlayer (video cloud player SDK, com.bokecc.sdk.mobile.play), which no
// registry serves: an android.media.MediaPlayer that keeps the video id and account given to it. No
// BokeCC service is reachable to turn a video id into a stream, so no data source is set from them.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

public class DWMediaPlayer extends MediaPlayer {

	private String mVideoId;
	private String mUserId;

	public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
		mVideoId = videoId;
		mUserId = userId;
	}
}
