package com.rendalor.cn.media.misc;

/**
 * One track of a media stream, as a player reports it.
 */
public interface ITrackInfo {

    IMediaFormat getFormat();

    String getInfoInline();

    String getLanguage();

    /**
     * 1 for video, 2 for audio, 0 for any other track.
     */
    int getTrackType();
}
