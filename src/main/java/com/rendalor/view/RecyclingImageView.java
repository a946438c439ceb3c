package com.rendalor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.image.RecyclingBitmapDrawable;

/**
 * ImageView for the loaders' images: it tells a RecyclingBitmapDrawable when it starts and stops
 * showing it, and keeps the path of the cache file the shown image came from.
 */
public class RecyclingImageView extends ImageView {
	private String mCachePath;

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCachePath(String path) {
		mCachePath = path;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable previous = getDrawable();
		super.setImageDrawable(drawable);
		notifyDrawable(drawable, true);
		notifyDrawable(previous, false);
	}

	@Override
	public void setImageResource(int resId) {
		Drawable previous = getDrawable();
		super.setImageResource(resId);
		notifyDrawable(previous, false);
	}

	private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
		}
	}
}
