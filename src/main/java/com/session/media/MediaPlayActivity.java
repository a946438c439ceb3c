/*
 * Starts the session video from the intent URL and shares the prepared MediaPlayer with a
 * SessionPlayer, so the volume dialog can change it. The completion, error and destroy paths each
 * clear that player before leaving. Completion sets RESULT_OK; the other exits leave the default
 * result.
 */
package com.session.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.VolumContol;
import com.session.model.SessionPlayer;

/**
 * Plays one session's video, the "tv_url" extra, full screen. A video played to its end returns
 * RESULT_OK, which the detail screens record as a finished practice; an error or Back returns
 * RESULT_CANCELED. The Menu key opens the volume dialog.
 */
public class MediaPlayActivity extends BasicActivity {
	VideoView mVideoView;
	View mLoading;
	/**
	 * Holds the player only from preparation until completion, error or destruction, and stays
	 * empty outside that window.
	 */
	SessionPlayer mSessionPlayer = new SessionPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_play_layout);
		String url = getIntent().getStringExtra("tv_url");
		// Returns before the views are looked up, so mVideoView stays null; onKeyDown and
		// onDestroy both check for that.
		if (url == null || url.length() == 0) {
			Toast.makeText(this, R.string.media_play_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mLoading = findViewById(R.id.media_loading);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mLoading.setVisibility(View.GONE);
				// Passing the player in makes SessionPlayer apply its saved volume right away.
				mSessionPlayer.setMediaPlayer(mp);
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Cleared before finish, so the volume dialog no longer reaches a finished player.
				mSessionPlayer.setMediaPlayer(null);
				setResult(RESULT_OK);
				finish();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mSessionPlayer.setMediaPlayer(null);
				Toast.makeText(MediaPlayActivity.this, R.string.media_play_error,
						Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so VideoView neither shows its own
				// dialog nor calls the completion listener, and RESULT_OK is never set.
				return true;
			}
		});
		mVideoView.setVideoURI(Uri.parse(url));
		// VideoView waits until the media is prepared before it actually starts.
		mVideoView.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && mVideoView != null) {
			VolumContol.getVolumContol(this, mSessionPlayer);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			// Detached before stopPlayback, so SessionPlayer is never left holding a stopped
			// player.
			mSessionPlayer.setMediaPlayer(null);
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}
}
