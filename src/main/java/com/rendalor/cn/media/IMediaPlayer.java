package com.rendalor.cn.media;

/**
 * A media player made by an IPlayerCreator.
 */
public interface IMediaPlayer {
}
