/*
 * Static notify helpers that take a listener and a flag but have empty bodies, so calls change
 * nothing.
 */
package com.rendalor.tv.ui.practice.media;

/**
 * MediaInteractionListener 回调的默认空实现
 */
public final class MediaInteractionUtil {

    public static void notifyStopRequested(MediaInteractionListener mMediaInteractionListener, boolean closeOnFinish) {
    }

    public static void notifyCompletion(MediaInteractionListener mMediaInteractionListener) {

    }
}
