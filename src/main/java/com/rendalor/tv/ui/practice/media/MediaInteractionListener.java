package com.rendalor.tv.ui.practice.media;

/**
 * ProgramPlayerActivity implements this; its setResultFinish stops playback and finishes with the
 * remote flag.
 */
public interface MediaInteractionListener {
    /**
     * Does nothing by default (MediaInteractionUtil), for hosts that only preview a video.
     */
    default void onCompletion() {
        MediaInteractionUtil.notifyCompletion(this);
    }

    default void setResultFinish(boolean remote) {
        MediaInteractionUtil.notifyStopRequested(this, remote);
    }
}
