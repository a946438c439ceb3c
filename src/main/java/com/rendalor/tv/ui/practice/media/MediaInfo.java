package com.rendalor.tv.ui.practice.media;

import android.text.TextUtils;

import com.rendalor.tv.util.UiUtils;

import java.io.Serializable;

/**
 * What MediaPlayerFragment plays, handed to it in its arguments: the video and its cover, where to
 * start, and the trial allowance of the session or program.
 */
public class MediaInfo implements Serializable {
    public final String videoPath;
    public final String coverUrl;
    /** Shows the playback controls, the buffering and the error views. */
    public boolean controller;
    /** Start position in ms. */
    public long currentPosition;
    /** The video has its own music, so the background music is stopped. */
    public boolean hadBgm;
    public boolean rebootPlayer;
    /** Trial minutes of the content; see getFreeDuration. */
    public int freeDuration;
    public int memberLevel;
    public String sourceId;

    public MediaInfo(String videoPath, String coverUrl) {
        this.videoPath = videoPath;
        this.coverUrl = coverUrl;
    }

    public boolean unavailable() {
        return TextUtils.isEmpty(videoPath);
    }

    /**
     * The minutes this play may last, or 0 when it is not a trial (the content is free or the
     * user may not try it; see UiUtils.isFreeDuration).
     */
    public int getFreeDuration() {
        return UiUtils.isFreeDuration(freeDuration, memberLevel) ? freeDuration : 0;
    }
}
