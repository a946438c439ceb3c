package com.rendalor.tv.ui.practice.media;

/**
 * ProgramPlayerActivity implements this; its setResultFinish stops playback and finishes with the
 * remote flag.
 */
public interface MediaInteractionListener {
    void onCompletion();
    void setResultFinish(boolean remote);
}
