package playback;

/**
 * Shows a playback error over the player.
 */
public interface ErrorMonitor {

    boolean isShow();

    void show(String error, Throwable e);

    void hide();
}
