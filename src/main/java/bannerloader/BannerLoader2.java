package bannerloader;

import android.content.Context;

/**
 * Makes and fills the pages of a BannerView.
 */
public interface BannerLoader2<T> {
    BannerItemHolder createImageView(Context context);

    /** Shows data on the page that createImageView made; the sizes are the banner's measured ones. */
    void displayImage(T data, BannerItemHolder holder, int width, int height);
}
