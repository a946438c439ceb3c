package audio;

/**
 * Playback events of an audio-only player.
 */
public interface AudioEventListener {

    void onPrepared();

    void onPlayBegin();

    void onPlayProgress();

    void onPlayEnd();

    /**
     * Called for every event, after the specific callback above if there is one.
     */
    void onPlayEvent();
}
