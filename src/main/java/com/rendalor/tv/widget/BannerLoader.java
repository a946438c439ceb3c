/*
 * Adapts banner items to the BannerLoader2 interface: it inflates one item layout per page and
 * binds each banner's image into it through ImageLoader.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rendalor.tv.R;
import com.rendalor.tv.model.BannerForm;

import imageloader.ImageLoader;

import bannerloader.BannerItemHolder;
import bannerloader.BannerLoader2;

public class BannerLoader implements BannerLoader2<BannerForm.Banner> {
    /**
     * Fixed per loader: true loads images with the view_radius corner, false with square corners.
     */
    private final boolean mRounded;
    /**
     * The decode size is read at bind time, not at construction, so set both before pages are
     * displayed.
     */
    public int mWidth;
    public int mHeight;

    public BannerLoader(boolean rounded) {
        mRounded = rounded;
    }

    @Override
    public BannerItemHolder createImageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        return new BannerViewHolder(view);
    }

    @Override
    public void displayImage(BannerForm.Banner data, BannerItemHolder holder, int realPosition, int nextPosition) {
        // Expects a holder made by createImageView; any other holder makes the cast throw
        // ClassCastException.
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        viewHolder.bind(data);
    }

    /**
     * An inner, non-static class, so bind can read the enclosing loader's mRounded, mWidth and
     * mHeight.
     */
    public class BannerViewHolder extends BannerItemHolder {
        private ImageView mImageView;

        public BannerViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.imageView);
        }

        public void bind(BannerForm.Banner banner) {
            int radius = mRounded ? itemView.getResources().getDimensionPixelOffset(R.dimen.view_radius) : 0;
            ImageLoader.with(itemView.getContext())
                    .radius(radius)
                    .load(banner.image)
                    .placeholder(R.drawable.shape_default)
                    .size(mWidth, mHeight)
                    .into(mImageView);
        }
    }
}
