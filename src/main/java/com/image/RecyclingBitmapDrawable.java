package com.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap that the loaders' memory cache and RecyclingImageViews share. Its pixels are freed
 * (Bitmap.recycle) once it has been shown and is neither cached nor shown any more.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
	private int mCached;
	private int mDisplayed;
	private boolean mWasDisplayed;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * True when the cache takes the drawable, false when it drops it.
	 */
	public void setIsCached(boolean isCached) {
		synchronized (this) {
			mCached += isCached ? 1 : -1;
		}
		recycleIfUnused();
	}

	/**
	 * True when a view starts showing the drawable, false when it stops.
	 */
	public void setIsDisplayed(boolean isDisplayed) {
		synchronized (this) {
			mDisplayed += isDisplayed ? 1 : -1;
			if (isDisplayed) {
				mWasDisplayed = true;
			}
		}
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		Bitmap bitmap = getBitmap();
		if (mCached <= 0 && mDisplayed <= 0 && mWasDisplayed && bitmap != null
				&& !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
