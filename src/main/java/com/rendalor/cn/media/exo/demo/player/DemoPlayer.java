/*
 * Wraps a SimpleExoPlayer built by PlayerUtil and relays its events to a list of
 * DemoPlayer.Listener objects. The wrapper registers itself as both a Player.Listener and an
 * AnalyticsListener. Play-state events pass through maybeReportPlayerState, which notifies
 * listeners only when the pair of play-when-ready flag and playback state differs from the pair
 * last reported. Errors, first-frame and video-size events are forwarded as they arrive. Commands
 * delegate straight to the wrapped player, and release detaches the wrapper before releasing the
 * player.
 */
package com.rendalor.cn.media.exo.demo.player;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.rendalor.cn.media.exo.core.ExoTrackInfo;
import com.rendalor.cn.media.exo.util.PlayerUtil;
import com.rendalor.cn.media.misc.ITrackInfo;
import com.rendalor.plugin.droidassist.LogTransform;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A wrapper around {@link SimpleExoPlayer} that provides a higher level interface.
 */
public class DemoPlayer implements Player.Listener, AnalyticsListener {

  /** A listener for core events. */
  public interface Listener {
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onError(ExoPlaybackException e);

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio);
  }

  private static final String TAG = DemoPlayer.class.getSimpleName();

  private final Context context;
  private final SimpleExoPlayer player;
  /**
   * A copy-on-write list lets a listener add or remove listeners during a callback, because each
   * loop iterates over a snapshot.
   */
  private final CopyOnWriteArrayList<Listener> listeners;

  /**
   * Together with the next field this holds the pair last sent to listeners, starting as false and
   * STATE_IDLE, so an idle, paused player causes no report on its first check.
   */
  private boolean lastReportedPlayWhenReady;
  private int lastReportedPlaybackState = Player.STATE_IDLE;
  private Surface surface;

  public DemoPlayer(Context context) {
    this.context = context;
    player = PlayerUtil.createPlayer(context);
    // State and error callbacks arrive through Player.Listener, while first-frame and video-size
    // callbacks arrive through AnalyticsListener.
    player.addListener(this);
    player.addAnalyticsListener(this);
    listeners = new CopyOnWriteArrayList<>();
  }

  /**
   * Compares the live pair with the stored one. For example, if the stored pair is (false,
   * STATE_IDLE) and the player is now (true, STATE_IDLE), every listener gets onStateChanged(true,
   * STATE_IDLE) and the stored pair is updated. An immediate second call then finds no difference
   * and stays silent.
   */
  private void maybeReportPlayerState() {
    boolean playWhenReady = player.getPlayWhenReady();
    int playbackState = getPlaybackState();
    if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
      for (Listener listener : listeners) {
        listener.onStateChanged(playWhenReady, playbackState);
      }
      lastReportedPlayWhenReady = playWhenReady;
      lastReportedPlaybackState = playbackState;
    }
  }

  /**
   * Registers a listener to receive events from the player.
   *
   * @param listener The listener to register.
   */
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public int getBufferedPercentage() {
    return player.getBufferedPercentage();
  }

  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  public long getDuration() {
    return player.getDuration();
  }

  public boolean getPlayWhenReady() {
    return player.getPlayWhenReady();
  }

  public Looper getPlaybackLooper() {
    return player.getPlaybackLooper();
  }

  public int getPlaybackState() {
    return player.getPlaybackState();
  }

  public Surface getSurface() {
    return surface;
  }

  /**
   * Returns a {@link ITrackInfo} describing the currently available stream in each of the renderers.
   */
  public ITrackInfo[] getTrackInfo() {
    return ExoTrackInfo.fromPlayer(context, player);
  }

  @Override
  public void onPlaybackStateChanged(int state) {
    String stateName;
    switch (state){
      case Player.STATE_IDLE:
        stateName = "STATE_IDLE";
        break;
      case Player.STATE_BUFFERING:
        stateName = "STATE_BUFFERING";
        break;
      case Player.STATE_READY:
        stateName = "STATE_READY";
        break;
      case Player.STATE_ENDED:
        stateName = "STATE_ENDED";
        break;
      default:
        // An unknown state value is logged with an empty name but is still checked for a report
        // below.
        stateName = "";
    }
    LogTransform.d("com.rendalor.cn.media.exo.demo.player.DemoPlayer.onPlaybackStateChanged(int)",
        TAG, "onPlaybackStateChanged()--state:" + stateName);
    maybeReportPlayerState();
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    maybeReportPlayerState();
  }

  @Override
  public void onPlayerError(PlaybackException e) {
    // The stack trace is printed before each listener receives the error as an
    // ExoPlaybackException.
    e.printStackTrace();
    for (Listener listener : listeners) {
      listener.onError((ExoPlaybackException) e);
    }
  }

  @Override
  public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
    for (Listener listener : listeners) {
      listener.onRenderedFirstFrame();
    }
  }

  @Override
  public void onVideoSizeChanged(EventTime eventTime, int width, int height,
                                 int unappliedRotationDegrees,
                                 float pixelWidthHeightRatio) {
    for (Listener listener : listeners) {
      listener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
              pixelWidthHeightRatio);
    }
  }

  public void prepare() {
    // Checking before preparing lets listeners see the current pair if it changed since the last
    // report. Changes caused by prepare arrive later through the callbacks.
    maybeReportPlayerState();
    player.prepare();
  }

  public void release() {
    // The stored surface is cleared and both listener registrations are removed before the player
    // itself is released.
    surface = null;
    player.removeListener(this);
    player.removeAnalyticsListener(this);
    player.release();
  }

  /**
   * Unregisters a listener to receive events from the player.
   *
   * @param listener The listener to unregister.
   */
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public void seekTo(long positionMs) {
    player.seekTo(positionMs);
  }

  public void setMediaItem(MediaItem mediaItem) {
    player.setMediaItem(mediaItem);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    player.setPlayWhenReady(playWhenReady);
  }

  public void setRepeatMode(int repeatMode) {
    player.setRepeatMode(repeatMode);
  }

  /**
   * The surface is kept so that getSurface can return the one most recently passed to the player.
   */
  public void setSurface(Surface surface) {
    this.surface = surface;
    player.setVideoSurface(surface);
  }

  /**
   * For example, setVolume(0.2f, 0.8f) gives a player volume of 0.8.
   */
  public void setVolume(float leftVolume,float rightVolume){
    LogTransform.d("com.rendalor.cn.media.exo.demo.player.DemoPlayer.setVolume(float,float)",
        TAG, "setVolume()--leftVolume:" + leftVolume + "--rightVolume:" + rightVolume);
    // The player has a single volume, so the louder channel is used.
    player.setVolume(Math.max(leftVolume,rightVolume));
  }
}
