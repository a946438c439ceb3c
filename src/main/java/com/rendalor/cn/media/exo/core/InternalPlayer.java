/*
 * Wraps one SimpleExoPlayer, built by PlayerUtil.createPlayer, and turns its callbacks into the
 * smaller Listener interface declared below. The class registers itself on the player as both a
 * Player.Listener and an AnalyticsListener. Only the Player.Listener callbacks for playback state,
 * play-when-ready, errors, first rendered frame and video size reach the registered Listeners.
 * State reports are de-duplicated against the last reported play-when-ready and playback state, so
 * onStateChanged fires only when that pair differs from what was last sent. Control calls such as
 * prepare, seekTo, setMediaItem, setSurface and setVolume pass straight through to the player.
 */
package com.rendalor.cn.media.exo.core;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.C;

import com.rendalor.cn.media.exo.util.PlayerUtil;
import com.rendalor.cn.media.misc.ITrackInfo;
import com.rendalor.plugin.droidassist.LogTransform;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements both listener interfaces so a single object can be attached twice to the same player
 * in the constructor. Most callbacks in each interface have an analytics twin that takes an
 * EventTime; only the Player.Listener form ever forwards anything.
 */
public class InternalPlayer implements Player.Listener, AnalyticsListener {
    private static final String TAG = InternalPlayer.class.getSimpleName();
    /**
     * Kept so getTrackInfo can hand it to ExoTrackInfo.fromPlayer; nothing else here reads it.
     */
    public Context context;
    /**
     * Created once in the constructor and never replaced, so every method works on the same player
     * until release.
     */
    private final SimpleExoPlayer player;
    /**
     * Starts as STATE_IDLE with play-when-ready false, the state of a freshly built player, so the
     * first real change is reported but an unchanged idle player stays silent.
     */
    private int lastReportedPlaybackState = Player.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a Listener may add or remove listeners
     * inside a callback without a ConcurrentModificationException; the change applies from the
     * next dispatch on.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    /**
     * Remembers the last surface passed to setSurface, so getSurface can return it without asking
     * the player; release sets it back to null.
     */
    private Surface surface;

    public InternalPlayer(Context context) {
        this.context = context;
        // The player is built first so that the two add calls below have something to attach to.
        player = PlayerUtil.createPlayer(context);
        player.addListener(this);
        player.addAnalyticsListener(this);
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Reads both values fresh from the player on each call and compares them with the last
     * reported pair. Example: last reported (false, IDLE), now (true, IDLE); play-when-ready
     * differs, so every listener gets onStateChanged(true, IDLE) and the pair is stored. A second
     * call with the same values does nothing.
     */
    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            // The stored pair is updated only after all listeners have been called, so a listener
            // that triggers another state read during its callback still compares against the old
            // pair.
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Computes how much of the current item is buffered, as a whole percentage from 0 to 100.
     */
    public int getBufferedPercentage() {
        long bufferedPosition = player.getBufferedPosition();
        long duration = player.getDuration();
        // C.TIME_UNSET marks an unknown time
        if (bufferedPosition == C.TIME_UNSET || duration == C.TIME_UNSET) {
            return 0;
        }
        // A zero duration would divide by zero below, so it is treated as fully buffered.
        if (duration == 0L) {
            return 100;
        }
        // Integer division truncates, and the clamp keeps the result in range. Example: buffered
        // 30000 ms of 120000 ms gives 3000000 / 120000 = 25. Buffered 130000 ms of 120000 ms gives
        // 108, clamped to 100.
        return Util.constrainValue((int) (bufferedPosition * 100L / duration), 0, 100);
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

    @Nullable
    public Surface getSurface() {
        return surface;
    }

    /**
     * Builds a fresh array from the player's current tracks on each call, so the result reflects
     * only what the player exposes at that moment.
     */
    public ITrackInfo[] getTrackInfo() {
        return ExoTrackInfo.fromPlayer(context, player);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The name is used only for the log line; a state outside the four cases leaves the empty
        // string and logs nothing after the colon.
        String playbackState = "";
        switch (state) {
            case Player.STATE_BUFFERING:
                playbackState = "STATE_BUFFERING";
                break;
            case Player.STATE_READY:
                playbackState = "STATE_READY";
                break;
            case Player.STATE_ENDED:
                playbackState = "STATE_ENDED";
                break;
            case Player.STATE_IDLE:
                playbackState = "STATE_IDLE";
                break;
        }
        LogTransform.d("com.rendalor.cn.media.exo.core.InternalPlayer.onPlaybackStateChanged(int)", TAG,
                "onPlaybackStateChanged()--state:" + playbackState);
        // Player.Listener entry point for playback state; this, together with
        // onPlayWhenReadyChanged and prepare, is what drives onStateChanged.
        maybeReportPlayerState();
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // The trace goes to standard error before any listener runs, so it is printed even when no
        // Listener is registered.
        error.printStackTrace();
        // Every registered listener receives the same PlaybackException object in registration
        // order.
        for (Listener listener : listeners) {
            listener.onError(error);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        for (Listener listener : listeners) {
            listener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        for (Listener listener : listeners) {
            // The VideoSize object is split into its four fields, so listeners depend only on
            // primitive values.
            listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    }

    public void prepare() {
        // Runs before player.prepare(), so a play-when-ready value set while the player was still
        // idle is reported now. Example: setPlayWhenReady(true) before prepare gives listeners
        // (true, STATE_IDLE) here, and the buffering state follows through onPlaybackStateChanged.
        maybeReportPlayerState();
        player.prepare();
    }

    /**
     * Tears down the wrapped player. The calling thread may block here for up to the playback
     * thread's release timeout, inside player.release().
     */
    public void release() {
        // The cached surface is dropped first so getSurface returns null from here on.
        surface = null;
        // Both registrations are removed before player.release(), so events the player raises
        // while shutting down are not forwarded to listeners. The Listener list itself is left as
        // it is.
        player.removeListener(this);
        player.removeAnalyticsListener(this);
        player.release();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void seekTo(long positionMs) {
        // Seeks inside the media item that is playing now, so positionMs is measured from the
        // start of that item rather than from the start of the playlist.
        player.seekTo(player.getCurrentMediaItemIndex(), positionMs);
    }

    public void setMediaItem(MediaItem mediaItem) {
        // Replaces the whole playlist with this one item. The true flag resets the position to the
        // item's default start, so an earlier seek position is not carried over.
        player.setMediaItems(Collections.singletonList(mediaItem), true);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void setRepeatMode(int mode) {
        player.setRepeatMode(mode);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // The field is written before the player call so getSurface agrees with what was last
        // passed in, even before the player applies it.
        player.setVideoSurface(surface);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        LogTransform.d("com.rendalor.cn.media.exo.core.InternalPlayer.setVolume(float,float)", TAG,
                "setVolume()--leftVolume:" + leftVolume + "--rightVolume:" + rightVolume);
        // 仅能设置为同一音量值
        player.setVolume(Math.max(leftVolume, rightVolume));
    }

    /**
     * Callbacks are made from whichever thread the player uses to deliver its Player.Listener
     * events; nothing here switches threads before calling a Listener.
     */
    public interface Listener {
        /**
         * Called when the state of the player is changed
         *
         * @param playWhenReady whether the player is ready to play automatically
         * @param playbackState the player's state. One of 1 (idle), 2 (buffering),
         *                      3 (ready) or 4 (ended).
         */
        void onStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Called when any error occur
         *
         * @param error The error.
         */
        void onError(PlaybackException error);

        /**
         * Called after the video's dimensions have changed or ratio between its height and width has
         * changed.
         *
         * @param width                    The video's width.
         * @param height                   The video's height.
         * @param unappliedRotationDegrees For videos that require a rotation, this is the clockwise
         *                                 rotation in degrees. The width and height parameters may already be rotated.
         * @param pixelWidthHeightRatio    The width to height ratio of each pixel.
         */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);

        /**
         * Called when the first frame of video is rendered.
         */
        void onRenderedFirstFrame();
    }

    /**
     * Every callback from here on is empty except onPlayWhenReadyChanged(boolean, int), so the
     * other events do not reach Listener.
     */
    @Override
    public void onEvents(Player player, AnalyticsListener.Events events) {

    }

    /**
     * The batched Player.Listener form is left empty because the individual callbacks above
     * already do all the forwarding.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    /**
     * Analytics twin of onPlayWhenReadyChanged(boolean, int); play-when-ready is reported only
     * from the Player.Listener form, so a change is never reported twice.
     */
    @Override
    public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {

    }

    /**
     * Analytics twin of onPlaybackStateChanged(int). Leaving it empty keeps each state change to a
     * single maybeReportPlayerState call.
     */
    @Override
    public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int state) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {

    }

    /**
     * Is-playing changes are not forwarded; listeners are expected to work it out from the
     * play-when-ready and playback-state pair.
     */
    @Override
    public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {

    }

    public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {

    }

    public void onAudioAttributesChanged(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {

    }

    /**
     * The volume set through setVolume is not echoed back to listeners.
     */
    @Override
    public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float volume) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int volume, boolean muted) {

    }

    @Override
    public void onMetadata(@NonNull AnalyticsListener.EventTime eventTime, Metadata metadata) {

    }

    @Override
    public void onCues(@NonNull AnalyticsListener.EventTime eventTime, @NonNull List<Cue> cues) {

    }

    /**
     * Analytics twin of onPlayerError(PlaybackException); errors reach Listener.onError only
     * through that form, so each error is delivered once.
     */
    @Override
    public void onPlayerError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull PlaybackException error) {

    }

    @Override
    public void onPlayerErrorChanged(AnalyticsListener.EventTime eventTime, @Nullable PlaybackException error) {

    }

    /**
     * Nothing is done here when the player reports that it has been released.
     */
    @Override
    public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onDroppedVideoFrames(@NonNull AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {

    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {

    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {

    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int repeatMode) {

    }

    @Override
    public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {

    }

    @Override
    @Deprecated
    public void onSeekStarted(AnalyticsListener.EventTime eventTime) {

    }

    @Deprecated
    public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {

    }

    /**
     * Timeline changes are not forwarded; getDuration and getCurrentPosition read the player
     * directly whenever they are called.
     */
    @Override
    public void onTimelineChanged(@NonNull AnalyticsListener.EventTime eventTime, int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onMediaItemTransition(@NonNull AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {

    }

    /**
     * Track changes are not pushed; callers pull them through getTrackInfo instead.
     */
    @Override
    public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracksInfo) {

    }

    @Override
    public void onTracksChanged(Tracks tracksInfo) {

    }

    @Override
    public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    public void onSeekBackIncrementChanged(AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {

    }

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    public void onSeekForwardIncrementChanged(AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {

    }

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {

    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onTrackSelectionParametersChanged(AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters) {

    }

    @Override
    public void onLoadStarted(@NonNull AnalyticsListener.EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(@NonNull AnalyticsListener.EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(@NonNull AnalyticsListener.EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

    }

    /**
     * Load errors seen here are not passed to listeners; Listener.onError receives only what
     * onPlayerError(PlaybackException) delivers.
     */
    @Override
    public void onLoadError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {

    }

    @Override
    public void onDownstreamFormatChanged(@NonNull AnalyticsListener.EventTime eventTime, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onUpstreamDiscarded(@NonNull AnalyticsListener.EventTime eventTime, @NonNull com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

    }

    /**
     * Bandwidth estimates are ignored; getBufferedPercentage is the only loading figure exposed.
     */
    @Override
    public void onBandwidthEstimate(@NonNull AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    public void onSurfaceSizeChanged(@NonNull AnalyticsListener.EventTime eventTime, int width, int height) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {

    }

    @Override
    public void onCues(@NonNull List<Cue> cues) {

    }

    @Override
    public void onIsLoadingChanged(@NonNull AnalyticsListener.EventTime eventTime, boolean isLoading) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onAvailableCommandsChanged(@NonNull AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

    }

    @Override
    public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {

    }

    /**
     * Player.Listener form of play-when-ready changes. It shares the de-duplication in
     * maybeReportPlayerState with onPlaybackStateChanged(int), so a change seen by both paths is
     * reported once.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        maybeReportPlayerState();

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Deprecated
    public void onSeekProcessed() {

    }

    @Override
    public void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters parameters) {

    }

    public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {

    }

    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    /**
     * Fires after setVolume has taken effect; nothing is forwarded.
     */
    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Deprecated
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {

    }

    @Deprecated
    public void onTracksChanged(@NonNull AnalyticsListener.EventTime eventTime, @NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

    }

    @Override
    @Deprecated
    public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {

    }

    @Override
    public void onVideoEnabled(@NonNull AnalyticsListener.EventTime eventTime, @NonNull DecoderCounters decoderCounters) {

    }

    @Override
    public void onVideoDecoderInitialized(@NonNull AnalyticsListener.EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(@NonNull AnalyticsListener.EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onVideoDisabled(@NonNull AnalyticsListener.EventTime eventTime, @NonNull DecoderCounters decoderCounters) {

    }

    @Override
    public void onVideoDecoderReleased(@NonNull AnalyticsListener.EventTime eventTime, @NonNull String decoderName) {

    }

    /**
     * Analytics twin of onRenderedFirstFrame(); the first-frame event reaches listeners only
     * through the no-argument form.
     */
    @Override
    public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, @NonNull Object output, long renderTimeMs) {

    }

    @Override
    public void onVideoFrameProcessingOffset(@NonNull AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {

    }

    @Override
    public void onVideoCodecError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull Exception videoCodecError) {

    }

    @Override
    public void onAudioEnabled(@NonNull AnalyticsListener.EventTime eventTime, @NonNull DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioDecoderInitialized(@NonNull AnalyticsListener.EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioInputFormatChanged(@NonNull AnalyticsListener.EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onAudioPositionAdvancing(@NonNull AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {

    }

    @Override
    public void onAudioUnderrun(@NonNull AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioDisabled(@NonNull AnalyticsListener.EventTime eventTime, @NonNull DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioDecoderReleased(@NonNull AnalyticsListener.EventTime eventTime, @NonNull String decoderName) {

    }

    @Override
    public void onAudioCodecError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull Exception audioCodecError) {

    }

    @Override
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {

    }

    @Override
    @Deprecated
    public void onVideoDecoderInitialized(@NonNull AnalyticsListener.EventTime eventTime, @NonNull String decoderName, long initializationDurationMs) {

    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {

    }

    /**
     * Per-dimension analytics form of a size change; the size is forwarded only from
     * onVideoSizeChanged(VideoSize).
     */
    @Override
    @Deprecated
    public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {

    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {

    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {

    }

    @Override
    public void onDrmKeysLoaded(@NonNull AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onDrmSessionManagerError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull Exception error) {

    }

    @Override
    public void onDrmKeysRestored(@NonNull AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onDrmKeysRemoved(@NonNull AnalyticsListener.EventTime eventTime) {

    }

    @Override
    public void onDrmSessionReleased(@NonNull AnalyticsListener.EventTime eventTime) {

    }

    /**
     * Analytics twin of onVideoSizeChanged(VideoSize), left empty so each size change reaches
     * listeners once.
     */
    @Override
    public void onVideoSizeChanged(@NonNull AnalyticsListener.EventTime eventTime, VideoSize videoSize) {

    }

    /**
     * Per-track-type decoder events are ignored, like the separate audio and video decoder
     * callbacks above.
     */
    @Deprecated
    public void onDecoderEnabled(@NonNull AnalyticsListener.EventTime eventTime, int trackType, @NonNull DecoderCounters decoderCounters) {

    }

    @Deprecated
    public void onDecoderInitialized(@NonNull AnalyticsListener.EventTime eventTime, int trackType, @NonNull String decoderName, long initializationDurationMs) {

    }

    @Deprecated
    public void onDecoderInputFormatChanged(@NonNull AnalyticsListener.EventTime eventTime, int trackType, @NonNull Format format) {

    }

    @Deprecated
    public void onDecoderDisabled(@NonNull AnalyticsListener.EventTime eventTime, int trackType, @NonNull DecoderCounters decoderCounters) {

    }
}
