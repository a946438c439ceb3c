package com.session.model;

import android.media.MediaPlayer;

/**
 * The voice guide of the session being played: its volume (0 to 1) and whether it is heard, applied
 * to the player of the session's media.
 */
public class SessionPlayer {
	private MediaPlayer mPlayer;
	private float mVolum = 1f;
	private boolean mEnble = true;

	/**
	 * null once the media is released.
	 */
	public void setMediaPlayer(MediaPlayer player) {
		mPlayer = player;
		apply();
	}

	public void setVolumSize(float volum) {
		mVolum = volum;
		apply();
	}

	public float getVolumSize() {
		return mVolum;
	}

	public void setVolumEnble(boolean enble) {
		mEnble = enble;
		apply();
	}

	public boolean getVolumEnble() {
		return mEnble;
	}

	private void apply() {
		if (mPlayer != null) {
			float volum = mEnble ? mVolum : 0f;
			try {
				mPlayer.setVolume(volum, volum);
			} catch (IllegalStateException e) {
				mPlayer = null;
			}
		}
	}
}
