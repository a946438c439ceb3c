package playback;

/**
 * A video player as its controller and listeners see it. Times are in milliseconds.
 */
public interface VideoPlayer {

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void pause();

    void resume();

    void seek(long time);

    /**
     * Starts playUrl from startTime.
     */
    void startPlay(String playUrl, long startTime);

    void release(boolean force);
}
