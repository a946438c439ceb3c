// Stand-in for the Tencent VOD player TXVodPlayer (not served by any registry): a decoder and renderer that can't be
// had here. It decodes and draws nothing; it plays on the app's clock (SystemClock.uptimeMillis, with its events
// posted on the main looper), so that start, pause, resume, seek, loop, rate, position, duration and the events
// (prepared, first frame, begin, progress, end, file-not-found error) run as the app expects.
// Duration: the stand-in can't read the media, and the app passes none, so every source lasts
// DEFAULT_DURATION_SECONDS (10 minutes). An empty URL, or a local file that doesn't exist, gives
// PLAY_ERR_FILE_NOT_FOUND instead.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.tencent.liteav.txcvodplayer.renderer.TextureRenderView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXVodPlayer {
    /** Length of every source, in seconds. */
    public static final int DEFAULT_DURATION_SECONDS = 600;
    /** Time between two PLAY_EVT_PLAY_PROGRESS events, in milliseconds of the app's clock. */
    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final int EVT_SEEK_COMPLETE = 2019;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private float startTimeSeconds;
    private boolean loop;
    private boolean mirror;
    private boolean mute;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private int volume = 100;
    private float rate = 1F;
    /** Bumped by every start and stop, so that events posted for an earlier source are dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private long durationMs;
    /** The position at anchorUptimeMs; while playing it grows with the clock, times rate. */
    private long positionMs;
    private long anchorUptimeMs;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /**
     * Puts the player's surface into view, once.
     */
    public void setPlayerView(TXCloudVideoView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextureRenderView) {
                return;
            }
        }
        view.addView(new TextureRenderView(view.getContext()), 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Where the next startVodPlay begins, in seconds.
     */
    public void setStartTime(float seconds) {
        startTimeSeconds = seconds;
    }

    /**
     * Loads url and starts playing it. Returns 0, or -1 for an empty url.
     */
    public int startVodPlay(String url) {
        stopPlay(true);
        final int gen = generation;
        final long startMs = (long) (startTimeSeconds * 1000);
        startTimeSeconds = 0;
        if (!exists(url)) {
            post(gen, () -> event(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + url));
            return url == null || url.trim().isEmpty() ? -1 : 0;
        }
        post(gen, () -> {
            prepared = true;
            durationMs = DEFAULT_DURATION_SECONDS * 1000L;
            positionMs = Math.max(0, Math.min(startMs, durationMs));
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
            startClock();
            event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        durationMs = 0;
        positionMs = 0;
        return 0;
    }

    public void pause() {
        if (playing) {
            positionMs = position();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Goes on from where it paused; after the end, from the start again.
     */
    public void resume() {
        if (prepared && !playing) {
            if (positionMs >= durationMs) {
                positionMs = 0;
            }
            startClock();
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
    }

    public void seek(int seconds) {
        if (!prepared) {
            return;
        }
        positionMs = Math.max(0, Math.min(seconds * 1000L, durationMs));
        anchorUptimeMs = SystemClock.uptimeMillis();
        if (playing) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, nextTickDelay());
        }
        post(generation, () -> event(EVT_SEEK_COMPLETE, "seek complete"));
    }

    /** The position, in seconds. */
    public float getCurrentPlaybackTime() {
        return position() / 1000F;
    }

    /** The duration, in seconds; 0 until the source is prepared. */
    public float getDuration() {
        return durationMs / 1000F;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        positionMs = position();
        anchorUptimeMs = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /** 0 to 100. */
    public void setAudioPlayoutVolume(int volume) {
        this.volume = volume;
    }

    private void startClock() {
        anchorUptimeMs = SystemClock.uptimeMillis();
        playing = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, nextTickDelay());
    }

    private long position() {
        if (!playing) {
            return positionMs;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - anchorUptimeMs) * rate);
        return Math.min(positionMs + elapsed, durationMs);
    }

    /** The next progress event, or the end if it comes first. */
    private long nextTickDelay() {
        long toEnd = (long) Math.ceil((durationMs - position()) / (double) rate);
        return Math.max(1, Math.min(PROGRESS_INTERVAL_MS, toEnd));
    }

    private void onTick() {
        if (!playing) {
            return;
        }
        if (position() >= durationMs) {
            if (loop) {
                positionMs = 0;
                anchorUptimeMs = SystemClock.uptimeMillis();
            } else {
                positionMs = durationMs;
                playing = false;
                event(TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
                return;
            }
        } else {
            event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress");
        }
        handler.postDelayed(tick, nextTickDelay());
    }

    private void post(final int gen, final Runnable r) {
        handler.post(() -> {
            if (gen == generation) {
                r.run();
            }
        });
    }

    private void event(int event, String message) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_MSG, message);
            listener.onPlayEvent(this, event, param);
        }
    }

    /** An http(s) or other remote source is taken as there; a local one must exist. */
    private static boolean exists(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        return true;
    }
}
