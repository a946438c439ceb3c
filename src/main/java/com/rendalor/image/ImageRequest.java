/*
 * Collects a source, a placeholder and crop steps through chained setters; into() then turns them
 * into one Glide request and starts it on the view. Glide.with ties the request to the given
 * context or fragment, so that lifecycle governs the load.
 */
package com.rendalor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * One image load of the older screens, handed on to Glide: a source, a placeholder and the crops
 * in the order they are asked for, then into(), which starts it. Without a source only the
 * placeholder shows.
 */
public class ImageRequest {

    private final RequestManager manager;
    /**
     * All the load overloads write this field, so only the last source set is loaded.
     */
    private Object model;
    private int placeholderRes;
    private Drawable placeholder;
    /**
     * Crops accumulate in call order and are never cleared, so calling into twice on one request
     * applies them again.
     */
    private final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    ImageRequest(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(Glide.with(context));
    }

    public static ImageRequest with(Fragment fragment) {
        return new ImageRequest(Glide.with(fragment));
    }

    public ImageRequest load(String url) {
        model = url;
        return this;
    }

    public ImageRequest load(Uri uri) {
        model = uri;
        return this;
    }

    public ImageRequest load(Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public ImageRequest centerCrop() {
        transformations.add(new CenterCrop());
        return this;
    }

    public ImageRequest circleCrop() {
        transformations.add(new CircleCrop());
        return this;
    }

    public ImageRequest roundedCorners(int radius) {
        transformations.add(new RoundedCorners(radius));
        return this;
    }

    public void into(ImageView view) {
        into(view, null);
    }

    /**
     * The listener, if any, hears whether the image came.
     */
    public void into(ImageView view, @Nullable ImageCallbacks.LoadListener listener) {
        RequestBuilder<Drawable> builder = manager.load(model);
        if (!transformations.isEmpty()) {
            // The cast is unchecked because toArray builds a raw Transformation array; every
            // element was added as a Transformation<Bitmap>.
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] array = transformations.toArray(new Transformation[0]);
            // Glide applies the array in order: centerCrop().roundedCorners(8) crops first, then
            // rounds the corners of the cropped image.
            builder = builder.transform(array);
        }
        // A placeholder drawable wins over a resource id when both are set; when neither is set,
        // placeholderRes is still 0 and is passed as it is.
        builder = placeholder != null ? builder.placeholder(placeholder) : builder.placeholder(placeholderRes);
        if (listener != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed();
                    // Returning false lets Glide go on to update the view itself; the listener
                    // only observes the outcome.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess();
                    return false;
                }
            });
        }
        builder.into(view);
    }
}
