package com.rendalor.tv.util;

import android.content.Context;

import com.rendalor.image.ImageRequest;

/**
 * Starts an image load (com.rendalor.image.ImageRequest) for a screen.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return ImageRequest.with(context);
    }
}
