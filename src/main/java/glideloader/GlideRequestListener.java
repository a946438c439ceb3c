/*
 * Adapts Glide's RequestListener to ImageLoader.Callback, telling it whether a load succeeded or
 * failed. The callback is called without a null check, so it must be set.
 */
package glideloader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imageloader.ImageLoader;

/**
 * Tells an ImageLoader.Callback how a Glide load ended; Glide then shows the result as usual.
 */
public class GlideRequestListener implements RequestListener<Drawable> {
    private final ImageLoader.Callback mCallback;

    public GlideRequestListener(ImageLoader.Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        mCallback.onLoadFailed();
        // Returning false lets Glide go on and set the error or placeholder drawable on the target
        // itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        mCallback.onResourceReady();
        // Returning false leaves it to Glide to put the resource into the target.
        return false;
    }
}
