package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import glideloader.BorderTransformation;

/**
 * One image load, made by ImageLoader.with: a source (load / loadRes), the options, then into(),
 * which starts it.
 */
public class ImageRequest {
    public final ImageOptions options = new ImageOptions();
    /** The Glide request for the source; null until load or loadRes. */
    public RequestBuilder<Drawable> requestBuilder;
    private final RequestManager mManager;
    private int mWidth;
    private int mHeight;

    ImageRequest(RequestManager manager) {
        mManager = manager;
    }

    public ImageRequest load(String url) {
        requestBuilder = mManager.load(url);
        return this;
    }

    public ImageRequest loadRes(@DrawableRes int resId) {
        requestBuilder = mManager.load(resId);
        return this;
    }

    public ImageRequest placeholder(@DrawableRes int resId) {
        options.placeholder = resId;
        return this;
    }

    public ImageRequest radius(int radius) {
        options.radius = radius;
        return this;
    }

    /** Decodes at this size; a zero side leaves the size to the view. */
    public ImageRequest size(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * Starts the load into the view, cropped for its scale type, then made round or circular and
     * bordered as the options say. Without a source only the placeholder shows.
     */
    public void into(ImageView view) {
        RequestBuilder<Drawable> builder = requestBuilder != null ? requestBuilder : mManager.load((String) null);
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        Transformation<Bitmap> viewTransformation = getScaleTypeTransformation(view);
        if (viewTransformation != null) {
            transformations.add(viewTransformation);
        }
        if (options.circle) {
            transformations.add(new CircleCrop());
        } else if (options.radius > 0) {
            transformations.add(new RoundedCorners(options.radius));
        }
        if (options.borderWidth != 0.0F && options.borderColor != 0) {
            transformations.add(new BorderTransformation(options.borderWidth, options.borderColor));
        }
        @SuppressWarnings("unchecked")
        Transformation<Bitmap>[] array = transformations.toArray(new Transformation[0]);
        builder = builder.transform(array).placeholder(options.placeholder).dontAnimate();
        if (mWidth > 0 && mHeight > 0) {
            builder = builder.override(mWidth, mHeight);
        }
        builder.into(view);
    }

    /**
     * The crop that Glide would pick for the view's scale type. An explicit transform replaces
     * Glide's own choice, so it goes first in the list.
     */
    @Nullable
    public static Transformation<Bitmap> getScaleTypeTransformation(ImageView view) {
        switch (view.getScaleType()) {
            case CENTER_CROP:
                return new CenterCrop();
            case CENTER_INSIDE:
            case FIT_XY:
                return new CenterInside();
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return new FitCenter();
            default:
                return null;
        }
    }
}
