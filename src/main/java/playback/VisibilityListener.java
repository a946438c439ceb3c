package playback;

/**
 * Told when a playback controller overlay is shown or hidden.
 */
public interface VisibilityListener {
    void onVisibilityChanged();
}
