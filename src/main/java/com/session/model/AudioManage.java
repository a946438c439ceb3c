package com.session.model;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's media volume as a fraction from 0 to 1. A change shows the system's volume panel,
 * unless setDeviceVolumNOUi was called just before it.
 */
public class AudioManage {
	private static AudioManage sAudioManage;
	private Context mContext;
	private boolean mShowUi = true;

	public static synchronized AudioManage getAudioManageInstenc() {
		if (sAudioManage == null) {
			sAudioManage = new AudioManage();
		}
		return sAudioManage;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	private AudioManager getAudioManager() {
		return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public float getDeviceVolumSize() {
		AudioManager am = getAudioManager();
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return max > 0 ? (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f;
	}

	/**
	 * Rounds to the device's steps: with 15 steps, 0.5 gives step 8.
	 */
	public void setDeviceVolumSize(float size) {
		AudioManager am = getAudioManager();
		int index = Math.round(size * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, index,
				mShowUi ? AudioManager.FLAG_SHOW_UI : 0);
		mShowUi = true;
	}

	/**
	 * The next setDeviceVolumSize leaves the system's volume panel hidden.
	 */
	public void setDeviceVolumNOUi() {
		mShowUi = false;
	}
}
