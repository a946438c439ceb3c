/*
 * Plays one background track from the app's assets and keeps the on/off choice in saved user
 * settings. The shared instance holds at most one MediaPlayer: playBackgroundMusic releases the
 * old player before building a new one, stop keeps the player so rewind can restart it, and end
 * releases it and resets every field. The pause flag lets resume restart only what pause halted,
 * and only while the saved setting is still on. Volume lives in two fields so it can be set before
 * any player exists and is applied to each new player. Player errors are logged and reported
 * through TCAgent rather than thrown.
 */
package com.rendalor.tv.bgmusic;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import java.io.IOException;
import android.media.MediaPlayer;
import android.util.Log;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.common.Config;
import com.tendcloud.tenddata.TCAgent;

/**
 * 背景音乐
 */
public class BackgroundMusic {
    private static final String TAG = "Bg_Music";
    /**
     * background music
     */

    private float mLeftVolume;
    private float mRightVolume;
    private MediaPlayer mBackgroundMediaPlayer;
    private boolean mIsPaused;
    private String mCurrentPath;

    //创建背景音乐播放对象实例

    //保证音乐的播放连续性和背景音乐的唯一性

    private static class Singleton {
        private static BackgroundMusic mInstance = new BackgroundMusic();
    }

    public static BackgroundMusic getInstance() {
        return Singleton.mInstance;
    }


    /**
     * Reads the saved preference, which is true when it has never been written.
     */
    public boolean isOpen(){
        return Config.UserConfig.getIsOpenBackGroundMusic(RendaLorApplication.getInstance());
    }
    /**
     * Saves off, then stops; the player object is kept, so a later rewind can start it again.
     */
    public void close(){
        Config.UserConfig.setIsOpenBackGroundMusic(RendaLorApplication.getInstance(),false);
        stopBackgroundMusic();
    }
    /**
     * Stops playback but leaves the saved setting alone, so isOpen still reports true if music was
     * on.
     */
    public void closeWithoutSave(){
        stopBackgroundMusic();
    }
    /**
     * Saves on, then always rebuilds the player with the bundled track looping, even when music is
     * already playing.
     */
    public void open(){
        Config.UserConfig.setIsOpenBackGroundMusic(RendaLorApplication.getInstance(),true);
        playBackgroundMusic("bm/background_sacredpools.ogg", true);
    }


    public BackgroundMusic() {
        initData();
    }

    private void initData() {
        //background music
        mLeftVolume = 0.3f;
        mRightVolume = 0.3f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }

  /**
   * Stopping and releasing the previous player first keeps only one native player alive. If the
   * asset cannot be opened the field becomes null, so pause, resume and volume calls do nothing to
   * playback until a later play succeeds; mCurrentPath is still set to the requested name.
   */
  public   void playBackgroundMusic(String filename, boolean isLoop) {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.release();
        }
        mBackgroundMediaPlayer = createMediaplayerFromAssets(filename);
        mCurrentPath = filename;
        if (mBackgroundMediaPlayer == null) {
            android.util.Log.e(TAG, "playBackgroundMusic: background media player is null");
        } else {
            mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.e(TAG, "playBackgroundMusic: error state "+e);
                TCAgent.onError(RendaLorApplication.getInstance(), e);
            }
        }
    }

    /**
     * After stop a MediaPlayer needs prepare before it can start again, which only
     * rewindBackgroundMusic does; clearing mIsPaused stops resume from calling start on a stopped
     * player.
     */
    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        }
    }

    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            // Only a playing player is paused, so pausing a paused or stopped one leaves the flag
            // unchanged.
            if (mBackgroundMediaPlayer.isPlaying()) {
                mBackgroundMediaPlayer.pause();
                mIsPaused = true;
            }
        }
    }

    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            // Both checks matter: without the flag, resume would act on a stopped track; without
            // isOpen, it would restart music the user turned off after the pause.
            if (mIsPaused&&isOpen()) {
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            }
        }
    }

  /**
   * prepare is needed after stop before seekTo and start; any failure is reported and leaves the
   * player stopped.
   */
  public   void rewindBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                TCAgent.onError(RendaLorApplication.getInstance(), e);
                android.util.Log.e(TAG, "rewindBackgroundMusic: error state");
            }
        }
    }

    public boolean isBackgroundMusicPlaying() {
        boolean ret;
        if (mBackgroundMediaPlayer == null) {
            ret = false;
        } else {
            ret = mBackgroundMediaPlayer.isPlaying();
        }
        return ret;
    }

    /**
     * A released player cannot be reused, so initData nulls the field and restores the 0.3 volume,
     * leaving the object as if newly built; the next play creates a new player.
     */
    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        initData();
    }

    /**
     * @return the volume of background music, between 0.0 and 1.0
     */
    public float getBackgroundVolume() {
        // Average of the two channels, e.g. (0.3 + 0.3) / 2 = 0.3; with no player it returns 0
        // even though a volume is stored.
        float ret;
        if (mBackgroundMediaPlayer != null) {
            ret = (mLeftVolume + mRightVolume) / 2.0f;
        } else {
            ret = 0.0f;
        }
        return ret;
    }

    /**
     * Sets the volume of background music.
     *
     * @param volume .0f~1.0f
     */
    public void setBackgroundVolume(float volume) {
        // Stored even when there is no player, so createMediaplayerFromAssets applies it to the
        // next one; end resets it to 0.3.
        mRightVolume = mLeftVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }


    /**
     * Returns a prepared player already set to the stored volume, or null on any failure. openFd
     * works only for assets stored uncompressed. The finally block closes the descriptor whether
     * setup succeeded or not.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        AssetFileDescriptor assetFileDescritor = null;
        try {
            AssetManager am = RendaLorApplication.getInstance().getAssets();
            assetFileDescritor = am.openFd(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(), assetFileDescritor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            mediaPlayer = null;
            TCAgent.onError(RendaLorApplication.getInstance(), e);
            Log.e(TAG, "error: " + e.getMessage(), e);
        } finally {
            if (assetFileDescritor != null) {
                try {
                    assetFileDescritor.close();
                } catch (IOException e) {
                    Log.e(TAG, "close: " + e.getMessage(), e);
                }
            }
        }

        return mediaPlayer;
    }
}
