package com.rendalor.cn.media.exo.core;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.f.a.a.a3.m;
import c.f.a.a.b1;
import c.f.a.a.c3.e_2;
import c.f.a.a.g2;
import c.f.a.a.h2;
import c.f.a.a.i0;
import c.f.a.a.i3.a1;
import c.f.a.a.i3.e0;
import c.f.a.a.k3.t;
import c.f.a.a.k3.v;
import c.f.a.a.l1;
import c.f.a.a.n1;
import c.f.a.a.n3.h0;
import c.f.a.a.n3.r;
import c.f.a.a.o1;
import c.f.a.a.o3.y;
import c.f.a.a.p1;
import c.f.a.a.r2;
import c.f.a.a.t2;
import c.f.a.a.u;
import c.f.a.a.v2;
import c.f.a.a.w1;
import c.f.a.a.w2;
import c.f.a.a.x2;
import c.f.a.a.y2;
import c.f.b.b.n0;

import com.rendalor.cn.media.exo.util.PlayerUtil;
import com.rendalor.cn.media.misc.ITrackInfo;
import com.rendalor.plugin.droidassist.LogTransform;
import com.google.android.exoplayer2.AudioFocusManager;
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
 * Wraps one player created by PlayerUtil. It implements many player and analytics callbacks, but
 * only playback state, errors, video size and the first rendered frame reach Listener.
 */
public class InternalPlayer implements Player.d_2, AnalyticsListener {
    private static final String TAG = InternalPlayer.class.getSimpleName();
    public Context context;
    private final r2 player;
    /**
     * Starts at 1 (idle) with playWhenReady false. The first report therefore happens only once
     * either value moves away from that pair.
     */
    private int lastReportedPlaybackState = 1;
    private boolean lastReportedPlayWhenReady;
    /**
     * Copy-on-write, so listeners can add or remove themselves from inside a callback; each loop
     * walks a snapshot. A listener added twice is called twice, and removeListener removes one
     * occurrence.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    private Surface surface;

    public InternalPlayer(Context context) {
        this.context = context;
        player = PlayerUtil.createPlayer(context);
        player.c.b();
        player.b.j(this);
        player.c.b();
        player.b.s_2.y(this);
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Tells listeners only when playWhenReady or the playback state differs from the last pair
     * reported; a call with no change sends nothing. The stored pair is updated only after every
     * listener has run.
     */
    private void maybeReportPlayerState() {
        boolean playWhenReady = player.n();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public int getBufferedPercentage() {
        long bufferedPosition = player.X();
        long duration = player.getDuration();
        // -9223372036854775807L marks an unknown time
        if (bufferedPosition == -9223372036854775807L || duration == -9223372036854775807L) {
            return 0;
        }
        // A zero duration would divide by zero below, so it counts as fully buffered.
        if (duration == 0L) {
            return 100;
        }
        // Percentage of the duration buffered. For example, 30000 ms buffered of 120000 ms gives
        // 30000 * 100 / 120000 = 25. The product is taken in long before the cast, so long media
        // does not overflow it.
        return h0.i((int) (bufferedPosition * 100L / duration), 0, 100);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean getPlayWhenReady() {
        return player.n();
    }

    public Looper getPlaybackLooper() {
        player.c.b();
        return player.b.l.k;
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Nullable
    public Surface getSurface() {
        return surface;
    }

    public ITrackInfo[] getTrackInfo() {
        return ExoTrackInfo.fromPlayer(context, player);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Any value outside 1 to 4 is logged as an empty string. Listeners are still checked for a
        // change either way.
        String playbackState = "";
        switch (state) {
            case 2:
                playbackState = "STATE_BUFFERING";
                break;
            case 3:
                playbackState = "STATE_READY";
                break;
            case 4:
                playbackState = "STATE_ENDED";
                break;
            case 1:
                playbackState = "STATE_IDLE";
                break;
        }
        LogTransform.d("com.rendalor.cn.media.exo.core.InternalPlayer.onPlaybackStateChanged(int)", TAG,
                "onPlaybackStateChanged()--state:" + playbackState);
        maybeReportPlayerState();
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // The stack trace is printed before listeners are told, and every listener gets the same
        // error object.
        error.printStackTrace();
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
    public void onVideoSizeChanged(@NonNull y videoSize) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(videoSize.c, videoSize.d, videoSize.e, videoSize.f);
        }
    }

    public void prepare() {
        // Reports any pending change before preparing, so listeners see the state as it stands
        // before prepare.
        maybeReportPlayerState();
        player.prepare();
    }

    /**
     * Tears down the wrapped player. The calling thread may block here for up to the playback
     * thread's release timeout, during the wait further down.
     */
    public void release() {
        // Cleared first, so getSurface() returns null from here on even if a later step throws.
        surface = null;
        player.c.b();
        player.b.x(this);
        player.c.b();
        player.b.s_2.x(this);
        player.c.b();
        l1 impl = player.b;
        String registeredModules;
        synchronized (o1.class) {
            registeredModules = o1.b;
        }
        Log.i("ExoPlayerImpl", "Release " + Integer.toHexString(System.identityHashCode(impl))
                + " [" + "ExoPlayerLib/2.17.0" + "] [" + h0.e + "] [" + registeredModules + "]");
        impl.v0();
        if (h0.a < 21) {
            AudioTrack audioTrack = impl.Q;
            if (audioTrack != null) {
                audioTrack.release();
                // Set to null after release, so a repeated release does not release the same
                // AudioTrack twice.
                impl.Q = null;
            }
        }
        b1 audioBecomingNoisyManager = impl.A;
        audioBecomingNoisyManager.a(false);
        t2 streamVolumeManager = impl.C;
        t2.c_2 volumeReceiver = streamVolumeManager.e;
        if (volumeReceiver != null) {
            try {
                // unregisterReceiver throws an IllegalArgumentException when the receiver is not
                // registered. The exception is logged and the release carries on.
                streamVolumeManager.a.unregisterReceiver(volumeReceiver);
            } catch (RuntimeException e) {
                com.google.android.exoplayer2.util.Log.d("StreamVolumeManager",
                        "Error unregistering stream volume receiver", e);
            }
            // Cleared even after a failed unregister, so a second release skips this block.
            streamVolumeManager.e = null;
        }
        x2 wakeLockManager = impl.D;
        wakeLockManager.d = false;
        wakeLockManager.a();
        y2 wifiLockManager = impl.E;
        wifiLockManager.d = false;
        wifiLockManager.a();
        AudioFocusManager audioFocusManager = impl.B;
        audioFocusManager.c_4 = null;
        audioFocusManager.a();
        // Ask the playback thread to release and wait for it, up to its release timeout
        n1 internalPlayer = impl.l;
        boolean released;
        synchronized (internalPlayer) {
            // Sends the request and waits only when the flag is not yet set and the thread is
            // still alive. Otherwise the release counts as done without waiting.
            if (!internalPlayer.A && internalPlayer.j.isAlive()) {
                internalPlayer.i.d(7);
                // If this timeout is zero or negative the loop never runs, and the result is
                // whatever the flag holds at that moment.
                long remainingMs = internalPlayer.w;
                long deadlineMs = internalPlayer.r.d() + remainingMs;
                boolean interrupted = false;
                // The remaining time is recomputed from the fixed deadline after every wake-up, so
                // early or repeated wake-ups never stretch the total wait. With a timeout of 500
                // ms taken at clock 1000, the deadline is 1500; waking at 1200 leaves 300 ms to
                // wait.
                while (!internalPlayer.A && remainingMs > 0L) {
                    try {
                        internalPlayer.r.c();
                        // wait() gives up this object's monitor while sleeping and takes it back
                        // before returning, so the flag is re-read under the lock on every pass.
                        internalPlayer.wait(remainingMs);
                    } catch (InterruptedException e) {
                        // An interrupt does not cut the wait short. It is only remembered, and the
                        // loop keeps waiting until the flag is set or the deadline passes.
                        interrupted = true;
                    }
                    remainingMs = deadlineMs - internalPlayer.r.d();
                }
                if (interrupted) {
                    // Restores the interrupt status that the catch above swallowed, so the calling
                    // thread still sees that it was interrupted.
                    Thread.currentThread().interrupt();
                }
                released = internalPlayer.A;
            } else {
                released = true;
            }
        }
        // Runs only when the wait ended with the flag still unset. The event is queued and sent
        // before impl.m.c() runs below.
        if (!released) {
            r listenerSet = impl.m;
            listenerSet.b(10, i0.a);
            listenerSet.a();
        }
        impl.m.c();
        impl.j.i(null);
        impl.u.b(impl.s_2);
        g2 playbackInfo = impl.k0.g(1);
        impl.k0 = playbackInfo;
        g2 resetPlaybackInfo = playbackInfo.a(playbackInfo.c_4);
        impl.k0 = resetPlaybackInfo;
        resetPlaybackInfo.r = resetPlaybackInfo.t;
        impl.k0.s = 0L;
        impl.s_2.release();
        impl.m0();
        Surface ownedSurface = impl.S;
        if (ownedSurface != null) {
            ownedSurface.release();
            // Same for the surface held inside the player. This is separate from this class's
            // surface field, which was cleared at the start.
            impl.S = null;
        }
        impl.e0 = (List<Cue>) (List) n0.d;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void seekTo(long positionMs) {
        player.l(player.z(), positionMs);
    }

    public void setMediaItem(w1 mediaItem) {
        player.Y(Collections.singletonList(mediaItem), true);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.c.b();
        player.b.f(playWhenReady);
    }

    public void setRepeatMode(int mode) {
        player.c.b();
        player.b.setRepeatMode(mode);
    }

    public void setSurface(Surface surface) {
        // Kept only so getSurface() can return it; release() sets it back to null.
        this.surface = surface;
        player.c.b();
        l1 impl = player.b;
        impl.v0();
        impl.m0();
        impl.q0(surface);
        // 0 for no surface, -1 for an unknown size
        int size = surface == null ? 0 : -1;
        impl.j0(size, size);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        LogTransform.d("com.rendalor.cn.media.exo.core.InternalPlayer.setVolume(float,float)", TAG,
                "setVolume()--leftVolume:" + leftVolume + "--rightVolume:" + rightVolume);
        // 仅能设置为同一音量值
        float volume = Math.max(leftVolume, rightVolume);
        player.c.b();
        l1 impl = player.b;
        impl.v0();
        float clampedVolume = h0.h(volume, 0.0F, 1.0F);
        // When the value equals the one already stored, nothing is applied and no event is sent.
        // Repeated calls with the same volume are therefore silent.
        if (impl.c0 != clampedVolume) {
            impl.c0 = clampedVolume;
            // The value passed on is the volume scaled by a factor read from the
            // AudioFocusManager, not the raw volume.
            impl.n0(1, 2, impl.B.g * clampedVolume);
            r listenerSet = impl.m;
            listenerSet.b(22, new u(clampedVolume));
            listenerSet.a();
        }
    }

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
     * Every callback from here on is empty, so none of these events reach Listener.
     */
    @Override
    public void onEvents(Player player, AnalyticsListener.b_2 events) {

    }

    @Override
    public void onEvents(Player player, Player.c_2 events) {

    }

    @Override
    public void onPlayWhenReadyChanged(AnalyticsListener.a_2 eventTime, boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackStateChanged(AnalyticsListener.a_2 eventTime, int state) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(AnalyticsListener.a_2 eventTime, int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(AnalyticsListener.a_2 eventTime, boolean isPlaying) {

    }

    public void onAudioSessionIdChanged(AnalyticsListener.a_2 eventTime, int audioSessionId) {

    }

    public void onAudioAttributesChanged(AnalyticsListener.a_2 eventTime, m audioAttributes) {

    }

    @Override
    public void onVolumeChanged(AnalyticsListener.a_2 eventTime, float volume) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(AnalyticsListener.a_2 eventTime, boolean skipSilenceEnabled) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onDeviceInfoChanged(AnalyticsListener.a_2 eventTime, DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(AnalyticsListener.a_2 eventTime, int volume, boolean muted) {

    }

    @Override
    public void onMetadata(@NonNull AnalyticsListener.a_2 eventTime, Metadata metadata) {

    }

    @Override
    public void onCues(@NonNull AnalyticsListener.a_2 eventTime, @NonNull List<Cue> cues) {

    }

    @Override
    public void onPlayerError(@NonNull AnalyticsListener.a_2 eventTime, @NonNull PlaybackException error) {

    }

    @Override
    public void onPlayerErrorChanged(AnalyticsListener.a_2 eventTime, @Nullable PlaybackException error) {

    }

    @Override
    public void onPlayerReleased(AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onDroppedVideoFrames(@NonNull AnalyticsListener.a_2 eventTime, int droppedFrames, long elapsedMs) {

    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(AnalyticsListener.a_2 eventTime, boolean playWhenReady, int playbackState) {

    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(AnalyticsListener.a_2 eventTime, int reason) {

    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(AnalyticsListener.a_2 eventTime, int repeatMode) {

    }

    @Override
    public void onShuffleModeChanged(AnalyticsListener.a_2 eventTime, boolean shuffleModeEnabled) {

    }

    @Override
    @Deprecated
    public void onSeekStarted(AnalyticsListener.a_2 eventTime) {

    }

    @Override
    @Deprecated
    public void onSeekProcessed(AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onPlaybackParametersChanged(AnalyticsListener.a_2 eventTime, h2 playbackParameters) {

    }

    @Override
    public void onTimelineChanged(@NonNull AnalyticsListener.a_2 eventTime, int reason) {

    }

    @Override
    public void onTimelineChanged(v2 timeline, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(AnalyticsListener.a_2 eventTime, Player.e_2 oldPosition, Player.e_2 newPosition, int reason) {

    }

    @Override
    public void onMediaItemTransition(@NonNull AnalyticsListener.a_2 eventTime, @Nullable w1 mediaItem, int reason) {

    }

    @Override
    public void onTracksInfoChanged(AnalyticsListener.a_2 eventTime, w2 tracksInfo) {

    }

    @Override
    public void onTracksInfoChanged(w2 tracksInfo) {

    }

    @Override
    public void onMediaMetadataChanged(AnalyticsListener.a_2 eventTime, MediaMetadata mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(AnalyticsListener.a_2 eventTime, MediaMetadata mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    public void onSeekBackIncrementChanged(AnalyticsListener.a_2 eventTime, long seekBackIncrementMs) {

    }

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    public void onSeekForwardIncrementChanged(AnalyticsListener.a_2 eventTime, long seekForwardIncrementMs) {

    }

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.a_2 eventTime, long maxSeekToPreviousPositionMs) {

    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onTrackSelectionParametersChanged(AnalyticsListener.a_2 eventTime, v parameters) {

    }

    @Override
    public void onLoadStarted(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e0 loadEventInfo, @NonNull c.f.a.a.i3.h0 mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e0 loadEventInfo, @NonNull c.f.a.a.i3.h0 mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e0 loadEventInfo, @NonNull c.f.a.a.i3.h0 mediaLoadData) {

    }

    @Override
    public void onLoadError(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e0 loadEventInfo, @NonNull c.f.a.a.i3.h0 mediaLoadData, @NonNull IOException error, boolean wasCanceled) {

    }

    @Override
    public void onDownstreamFormatChanged(@NonNull AnalyticsListener.a_2 eventTime, @NonNull c.f.a.a.i3.h0 mediaLoadData) {

    }

    @Override
    public void onUpstreamDiscarded(@NonNull AnalyticsListener.a_2 eventTime, @NonNull c.f.a.a.i3.h0 mediaLoadData) {

    }

    @Override
    public void onBandwidthEstimate(@NonNull AnalyticsListener.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    public void onSurfaceSizeChanged(@NonNull AnalyticsListener.a_2 eventTime, int width, int height) {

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
    public void onIsLoadingChanged(@NonNull AnalyticsListener.a_2 eventTime, boolean isLoading) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onAvailableCommandsChanged(@NonNull AnalyticsListener.a_2 eventTime, Player.b_2 availableCommands) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.b_2 availableCommands) {

    }

    @Override
    public void onMediaItemTransition(@Nullable w1 mediaItem, int reason) {

    }

    @Override
    public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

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
    public void onPositionDiscontinuity(Player.e_2 oldPosition, Player.e_2 newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(h2 playbackParameters) {

    }

    @Override
    @Deprecated
    public void onSeekProcessed() {

    }

    @Override
    public void onTrackSelectionParametersChanged(@NonNull v parameters) {

    }

    public void onAudioAttributesChanged(@NonNull m audioAttributes) {

    }

    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    @Deprecated
    public void onTracksChanged(@NonNull a1 trackGroups, @NonNull t trackSelections) {

    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    @Deprecated
    public void onTracksChanged(@NonNull AnalyticsListener.a_2 eventTime, @NonNull a1 trackGroups, @NonNull t trackSelections) {

    }

    @Override
    @Deprecated
    public void onLoadingChanged(AnalyticsListener.a_2 eventTime, boolean isLoading) {

    }

    @Override
    public void onVideoEnabled(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e_2 decoderCounters) {

    }

    @Override
    public void onVideoDecoderInitialized(@NonNull AnalyticsListener.a_2 eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(@NonNull AnalyticsListener.a_2 eventTime, @NonNull p1 format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onVideoDisabled(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e_2 decoderCounters) {

    }

    @Override
    public void onVideoDecoderReleased(@NonNull AnalyticsListener.a_2 eventTime, @NonNull String decoderName) {

    }

    @Override
    public void onRenderedFirstFrame(AnalyticsListener.a_2 eventTime, @NonNull Object output, long renderTimeMs) {

    }

    @Override
    public void onVideoFrameProcessingOffset(@NonNull AnalyticsListener.a_2 eventTime, long totalProcessingOffsetUs, int frameCount) {

    }

    @Override
    public void onVideoCodecError(@NonNull AnalyticsListener.a_2 eventTime, @NonNull Exception videoCodecError) {

    }

    @Override
    public void onAudioEnabled(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e_2 decoderCounters) {

    }

    @Override
    public void onAudioDecoderInitialized(@NonNull AnalyticsListener.a_2 eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioInputFormatChanged(@NonNull AnalyticsListener.a_2 eventTime, @NonNull p1 format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onAudioPositionAdvancing(@NonNull AnalyticsListener.a_2 eventTime, long playoutStartSystemTimeMs) {

    }

    @Override
    public void onAudioUnderrun(@NonNull AnalyticsListener.a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioDisabled(@NonNull AnalyticsListener.a_2 eventTime, @NonNull e_2 decoderCounters) {

    }

    @Override
    public void onAudioDecoderReleased(@NonNull AnalyticsListener.a_2 eventTime, @NonNull String decoderName) {

    }

    @Override
    public void onAudioCodecError(@NonNull AnalyticsListener.a_2 eventTime, @NonNull Exception audioCodecError) {

    }

    @Override
    public void onAudioSinkError(AnalyticsListener.a_2 eventTime, Exception audioSinkError) {

    }

    @Override
    @Deprecated
    public void onVideoDecoderInitialized(@NonNull AnalyticsListener.a_2 eventTime, @NonNull String decoderName, long initializationDurationMs) {

    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(AnalyticsListener.a_2 eventTime, p1 format) {

    }

    @Override
    @Deprecated
    public void onVideoSizeChanged(AnalyticsListener.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(AnalyticsListener.a_2 eventTime, String decoderName, long initializationDurationMs) {

    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(AnalyticsListener.a_2 eventTime, p1 format) {

    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onDrmSessionAcquired(AnalyticsListener.a_2 eventTime, int state) {

    }

    @Override
    public void onDrmKeysLoaded(@NonNull AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onDrmSessionManagerError(@NonNull AnalyticsListener.a_2 eventTime, @NonNull Exception error) {

    }

    @Override
    public void onDrmKeysRestored(@NonNull AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onDrmKeysRemoved(@NonNull AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onDrmSessionReleased(@NonNull AnalyticsListener.a_2 eventTime) {

    }

    @Override
    public void onVideoSizeChanged(@NonNull AnalyticsListener.a_2 eventTime, y videoSize) {

    }

    @Override
    @Deprecated
    public void onDecoderEnabled(@NonNull AnalyticsListener.a_2 eventTime, int trackType, @NonNull e_2 decoderCounters) {

    }

    @Override
    @Deprecated
    public void onDecoderInitialized(@NonNull AnalyticsListener.a_2 eventTime, int trackType, @NonNull String decoderName, long initializationDurationMs) {

    }

    @Override
    @Deprecated
    public void onDecoderInputFormatChanged(@NonNull AnalyticsListener.a_2 eventTime, int trackType, @NonNull p1 format) {

    }

    @Override
    @Deprecated
    public void onDecoderDisabled(@NonNull AnalyticsListener.a_2 eventTime, int trackType, @NonNull e_2 decoderCounters) {

    }
}
