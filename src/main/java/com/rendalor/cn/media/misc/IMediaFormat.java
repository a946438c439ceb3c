package com.rendalor.cn.media.misc;

/**
 * Format values of a track, read by key.
 */
public interface IMediaFormat {

    String getString(String name);

    int getInteger(String name);
}
