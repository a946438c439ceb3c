/*
 * Plays a looping background track from the app's assets through one shared MediaPlayer and ties
 * it to the app lifecycle and a stored on/off preference. init starts playback when the preference
 * allows it and registers a delegate that pauses when the app goes to the background and resumes
 * when it returns. forceControl sets a flag that keeps resume from restarting the track until the
 * flag is cleared.
 */
package com.rendalor.tv.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.rendalor.tv.RendaLorApplication;

public class MusicUtil {
    private static final String BACKGROUND_MUSIC = "BACKGROUND_MUSIC";
    private float mLeftVolume = 0.3f;
    private float mRightVolume = 0.3f;
    private MediaPlayer mMediaPlayer;
    private boolean mForcePause;

    public static class Singleton {
        /**
         * Created when the holder class is first loaded, on the first getInstance call, and the
         * JVM makes that class initialisation thread-safe.
         */
        private static MusicUtil mInstance = new MusicUtil();

        private Singleton() {
        }
    }

    public static MusicUtil getInstance() {
        return Singleton.mInstance;
    }

    /**
     * Each call registers a further lifecycle delegate and may restart the track.
     */
    public void init() {
        if (isOpen()) {
            play();
        }
        AppLifecycleHandler.getInstance().registerLifeCycleDelegate(new AppLifecycleHandler.LifeCycleDelegate() {
            @Override
            public void onAppBackgrounded() {
                pause();
            }

            @Override
            public void onAppForegrounded() {
                resume();
            }
        });
    }

    public void option(boolean isChecked) {
        // The stored flag is the inverse of isChecked: a checked option stores false and stops
        // playback.
        SpUtil.putBooleanPreferences(BACKGROUND_MUSIC, !isChecked);
        if (isChecked) {
            stop();
        } else {
            play();
        }
    }

    public boolean isOpen() {
        // Defaults to true, so music plays on first run until the option is changed.
        return SpUtil.getBooleanPreferences(BACKGROUND_MUSIC, true);
    }

    public void forceControl(boolean pause) {
        mForcePause = pause;
        if (mForcePause) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * Any existing player is stopped and released first, so only one MediaPlayer is alive at a
     * time. prepare runs synchronously, and failures such as a missing asset are logged and
     * swallowed.
     */
    private void play() {
        try {
            if (mMediaPlayer != null) {
                stop();
            }
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = RendaLorApplication.sApp.getAssets().openFd("bm/background_sacredpools.ogg");
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // MediaPlayer duplicates the descriptor during setDataSource, so closing it right
            // after does not affect playback.
            fileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void resume() {
        // A forced pause wins over app foregrounding, so the track stays paused until
        // forceControl(false) is called.
        if (mForcePause) {
            return;
        }
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Releasing frees the player's native resources. Clearing the field makes play build a fresh
     * player and turns pause and resume into no-ops.
     */
    private void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
