package com.rendalor.image;

/**
 * Callbacks of an image load (ImageRequest.into).
 */
public final class ImageCallbacks {

    private ImageCallbacks() {
    }

    public interface LoadListener {
        void onLoadFailed();

        void onLoadSuccess();
    }
}
