package playback;

/**
 * Told when the user asks to retry after a playback error (the ErrorMonitor's retry button).
 */
public interface OnRetryListener {
    void onRetry();
}
