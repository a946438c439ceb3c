package com.rendalor.cn.media;

import android.content.Context;

/**
 * Makes the media player of one type, set up with the given options; null for a type it doesn't make.
 */
public interface IPlayerCreator {

    IMediaPlayer createPlayer(int mediaPlayerType, Context context, String manifestString, PVOptions options);
}
