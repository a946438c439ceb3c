/*
 * A static entry point that forwards to ImageRequest.with, so a load reads
 * ImageLoader.with(context).load(url).into(view).
 */
package com.rendalor.image;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Starts an image load (ImageRequest) for a screen.
 */
public final class ImageLoader {

    /**
     * No instances: only the static methods are used.
     */
    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return ImageRequest.with(context);
    }

    public static ImageRequest with(Fragment fragment) {
        return ImageRequest.with(fragment);
    }
}
