/*
 * Downloads an image on whatever thread runs it. run opens the URL, decodes the stream into a
 * Drawable, closes the stream, and posts a DrawableDispatchTask to the activity's UI thread unless
 * the activity is finishing. Exceptions are logged only at debug level, and the callback is not
 * invoked when one occurs.
 */
package com.dalsaria.update.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

final class ImageDownloadTask implements Runnable {
    public final String url;
    public final Activity activity;
    public final ImageLoadCallback callback;

    public ImageDownloadTask(String url, Activity activity, ImageLoadCallback callback) {
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            InputStream in = url.openStream();
            Drawable drawable;
            try {
                // createFromStream returns null for data it cannot decode, and that null is still
                // delivered to the callback.
                drawable = Drawable.createFromStream(in, "image.jpg");
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                in.close();
            }
            // A finishing activity drops the result, so the callback does not run against a
            // closing screen.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new DrawableDispatchTask(this, drawable));
            }
        } catch (Exception e) {
            DbLogger.logDebugTagged("IOException", e.getStackTrace().toString());
        }
    }
}
