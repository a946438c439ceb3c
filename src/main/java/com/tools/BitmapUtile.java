package com.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than the views that show them need.
 */
public class BitmapUtile {
	private static BitmapUtile sBitmapUtile;

	public static synchronized BitmapUtile getBitmapUtile() {
		if (sBitmapUtile == null) {
			sBitmapUtile = new BitmapUtile();
		}
		return sBitmapUtile;
	}

	/**
	 * Halves the image as often as it still covers w x h: 1600x1200 for 400x400 is read at 1/2, i.e.
	 * 800x600. A width or height of 0 or less reads it whole. Returns null when the file is missing
	 * or is no image.
	 */
	public Bitmap decodeBitmap(String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		if (w > 0 && h > 0) {
			while (options.outWidth / (sample * 2) >= w
					&& options.outHeight / (sample * 2) >= h) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
