package playback;

/**
 * Playback events that a player view reports to its host.
 */
public interface PlayerEventListener {

    void onCompletion(VideoPlayer player);

    void onRenderedFirstFrame(VideoPlayer player);
}
