/*
 * Carries a decoded image back to the UI thread: ImageDownloadTask posts an instance through
 * runOnUiThread, and run hands the task's URL and drawable to the task's callback, skipping the
 * call when no callback was given.
 */
package com.dalsaria.update.util;

import android.graphics.drawable.Drawable;

class DrawableDispatchTask implements Runnable {
    public final ImageDownloadTask task;
    public final Drawable drawable;

    public DrawableDispatchTask(ImageDownloadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        ImageLoadCallback imageLoadCallback = task.callback;
        if (imageLoadCallback != null) {
            imageLoadCallback.onLoaded(task.url, drawable);
        }
    }
}
