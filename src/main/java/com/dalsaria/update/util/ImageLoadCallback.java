package com.dalsaria.update.util;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that ImageDownloadTask loaded, on the UI thread.
 */
interface ImageLoadCallback {
    void onLoaded(String url, Drawable drawable);
}
