package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The screens' way to load images, a thin layer over Glide: with() starts an ImageRequest that
 * follows the lifecycle of the given context or fragment.
 */
public final class ImageLoader {

    /** Told when a load started through GlideRequestListener ends. */
    public interface Callback {
        void onResourceReady();

        void onLoadFailed();
    }

    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(Glide.with(context));
    }

    public static ImageRequest with(Fragment fragment) {
        return new ImageRequest(Glide.with(fragment));
    }

    /**
     * Shows a drawable resource; an animated GIF plays loopCount times (as GifDrawable.setLoopCount:
     * 0 keeps the file's own count).
     */
    public static void load(Context context, @DrawableRes int resId, ImageView view, int loopCount) {
        Glide.with(context).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(loopCount);
                }
                return false;
            }
        }).into(view);
    }
}
