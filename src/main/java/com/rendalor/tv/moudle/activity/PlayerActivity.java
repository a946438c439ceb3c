/*
 * Playback runs in a fixed order. onCreate builds the player and starts asynchronous preparation,
 * and the surface callbacks attach or detach the display. onPrepared seeks to the start position,
 * then starts playback only if the activity is resumed; otherwise it leaves the start to onResume
 * through mResumePlayback. Every MediaPlayerControl method the controller calls checks mPrepared
 * first, so before preparation these are no-ops or return 0. Completion, error and an unhandled
 * BACK all leave through finishWithResult.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.pili.pldroid.player.IMediaController;
import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.widget.MediaController;

/**
 * Plays one video of the video cloud (its id in VIDEO_ID) from PLAY_POSITION (ms), with the
 * remote-key controls of {@link MediaController}. It returns RESULT_OK with PLAY_CURRENT_TIME and
 * PLAY_TOTAL_TIME (ms) and PLAY_FINISHED, which the detail screens store as the progress.
 */
public class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, IMediaController.MediaPlayerControl {

	private static final String TAG = "PlayerActivity";

	/**
	 * Released and set to null in onDestroy; later surface callbacks check for null.
	 */
	private DWMediaPlayer mPlayer;
	private MediaController mController;
	/**
	 * Set once in onPrepared. It guards every player call made for the controller, since these
	 * calls would be invalid before preparation.
	 */
	private boolean mPrepared;
	/**
	 * Position in ms to seek to once prepared; 0, or a value not below the duration, plays from
	 * the start.
	 */
	private int mStartPosition;
	/**
	 * Last percentage reported by onBufferingUpdate, handed to the controller.
	 */
	private int mBufferPercentage;
	/**
	 * True between onResume and onPause.
	 */
	private boolean mResumed;
	/**
	 * A start that must wait for the next onResume: set when preparation finishes while paused, or
	 * when onPause interrupts playback.
	 */
	private boolean mResumePlayback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_layout);
		SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
		surface.getHolder().addCallback(this);
		mController = (MediaController) findViewById(R.id.media_controller);
		mController.setMediaPlayer(this);
		mController.setIsParpre();
		// The loading state shown here stays until onPrepared calls hideSeekLoading.
		mController.showSeekLoading();

		// Defaults to 0 (play from the start) when the extra is absent.
		mStartPosition = getIntent().getIntExtra(Constant.PLAY_POSITION, 0);
		String videoId = getIntent().getStringExtra(Constant.VIDEO_ID);
		mPlayer = new DWMediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Only IllegalStateException is caught; if it occurs, onPrepared never runs, so mPrepared
		// stays false and the controls stay inert.
		try {
			mPlayer.setVideoPlayInfo(videoId, getString(R.string.cc_user_id), getString(R.string.api_key), this);
			mPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			Log.e(TAG, "prepare " + videoId + ": " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface may appear before or after preparation; the display is set whenever it
		// becomes available.
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Guards against onDestroy having already released and cleared the player.
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		// Example: a start of 90000 in a 600000 ms video seeks to 90000; a start of 600000 or 0
		// plays from the beginning.
		if (mStartPosition > 0 && mStartPosition < mp.getDuration()) {
			mp.seekTo(mStartPosition);
		}
		// If the activity went to the background during preparation, playback waits for onResume.
		if (mResumed) {
			mp.start();
		} else {
			mResumePlayback = true;
		}
		mController.hideSeekLoading();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finishWithResult(true);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "error " + what + " " + extra);
		CommonUtil.showToast("播放失败");
		// Reports unfinished with the current position, so the progress reached before the failure
		// is kept.
		finishWithResult(false);
		// Returning true marks the error as handled, so the player does not follow it with
		// onCompletion and finishWithResult runs once.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBufferPercentage = percent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controls take the keys first; the first BACK only shows their menu.
		if (mController.onKeyDown(keyCode, event)) {
			return true;
		}
		// A BACK the controls did not consume ends playback as unfinished; the result is still
		// RESULT_OK, carrying the position reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Hands the progress back: a finished video counts as watched to its end. */
	private void finishWithResult(boolean finished) {
		// getDuration is 0 before preparation, so an early exit reports 0 for both times. Example:
		// a finished 600000 ms video reports 600000 as both current and total.
		int duration = (int) getDuration();
		Intent data = new Intent();
		data.putExtra(Constant.PLAY_CURRENT_TIME, finished ? duration : (int) getCurrentPosition());
		data.putExtra(Constant.PLAY_TOTAL_TIME, duration);
		data.putExtra(Constant.PLAY_FINISHED, finished);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		// Cleared before start so the pending start runs only once.
		if (mResumePlayback) {
			mResumePlayback = false;
			start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mResumed = false;
		// Only a playing player is paused and marked to resume, so a video the user paused stays
		// paused on return.
		if (isPlaying()) {
			mPlayer.pause();
			mResumePlayback = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Released here rather than in onPause, so playback can resume after a pause without
		// preparing again.
		mPlayer.release();
		mPlayer = null;
		super.onDestroy();
	}

	@Override
	public void start() {
		// Ignored until prepared; onPrepared handles the first start itself.
		if (mPrepared) {
			mPlayer.start();
		}
	}

	@Override
	public void pause() {
		if (mPrepared) {
			mPlayer.pause();
		}
	}

	@Override
	public long getDuration() {
		return mPrepared ? mPlayer.getDuration() : 0;
	}

	@Override
	public long getCurrentPosition() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long position) {
		if (mPrepared) {
			// The long position is narrowed to int, which holds positions up to about 24 days in
			// ms.
			mPlayer.seekTo((int) position);
		}
	}

	@Override
	public boolean isPlaying() {
		// Checks mPrepared first, so the player is not queried before preparation.
		return mPrepared && mPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mBufferPercentage;
	}

	@Override
	public boolean canPause() {
		// The three can-methods all return true, so the controller always offers pause and
		// seeking.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}
}
