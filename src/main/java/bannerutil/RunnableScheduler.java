package bannerutil;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a banner's timed tasks on the main thread.
 */
public class RunnableScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The runnable to post for task; removeCallbacks(task) takes it off the queue again. */
    public Runnable wrap(Runnable task) {
        return task;
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
