/*
 * A Glide transformation that recolours the whole image silhouette with the border colour, then
 * draws the image again over it, shrunk inward by the border width. The margin left uncovered
 * forms a border that follows any transparent outline, such as one from CircleCrop. equals,
 * hashCode and updateDiskCacheKey all depend on the same width and colour pair, so Glide's caches
 * tell borders apart.
 */
package glideloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Draws a border of the given width and colour along the image's outline, whatever its shape
 * (square, rounded or circular): the outline is filled with the colour and the image is drawn
 * inside it, inset by the width.
 */
public class BorderTransformation extends BitmapTransformation {
    private static final String ID = "glideloader.BorderTransformation";
    private final float mBorderWidth;
    private final int mBorderColor;

    public BorderTransformation(float borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result has the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A pooled bitmap may be marked opaque, but areas outside the outline must stay
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps each pixel's alpha and replaces its colour, so the outline is filled with
        // the border colour and transparent corners stay clear.
        paint.setColorFilter(new PorterDuffColorFilter(mBorderColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        paint.setColorFilter(null);
        // For a 100x100 image with a border width of 4, the image is redrawn at 92x92 from 4 to
        // 96, leaving a 4px band of colour around it.
        RectF inner = new RectF(mBorderWidth, mBorderWidth, width - mBorderWidth, height - mBorderWidth);
        canvas.drawBitmap(toTransform, null, inner, paint);
        // Detaches the canvas so it no longer points at the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderTransformation)) return false;
        BorderTransformation other = (BorderTransformation) o;
        // Two transformations are equal when width and colour match, which lets Glide reuse cached
        // results for the same border.
        return other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        // Mixes the ID with both values, in keeping with equals.
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(mBorderWidth) * 31 + mBorderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: four for the float width, then four for the int colour.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderColor).array());
    }
}
