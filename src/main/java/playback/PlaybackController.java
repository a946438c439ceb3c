package playback;

import android.view.KeyEvent;

/**
 * The overlay that a player view shows and hides, and hands its playback keys to.
 */
public interface PlaybackController {

    boolean isShow();

    /**
     * Milliseconds the overlay stays up after show(); 0 keeps it shown.
     */
    int getShowTimeoutMs();

    void setShowTimeoutMs(int timeout);

    void show();

    void hide();

    void dispatchOnKeyDown(int keyCode, KeyEvent event);

    void setPlayer(VideoPlayer player);

    void onRenderedFirstFrame();
}
