/*
 * Loads images from local file paths as thumbnails sized by mW and mH, caching them under a key
 * that includes that size. downLoad shows a cached drawable when there is one; otherwise it shows
 * a default bitmap and starts an ImageFileTask. getBitmapFromFile is the decode step, using
 * BitmapUtile to scale the file to the requested size.
 */
package com.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.rendalor.view.RecyclingImageView;
import com.tools.BitmapUtile;

public class SdcardImageLoader extends YogaImageLoader {
	public SdcardImageLoader(Context context) {
		super(context);
	}
	
	
	/**
	 * Sets the target width and height used both for decoding and in the cache key.
	 */
	public SdcardImageLoader(Context context,int w,int h) {
		super(context);
		this.mW=w;
		this.mH=h;
	}
	
	@Override
	protected RecyclingBitmapDrawable getBitmapFromFile(String key) {
		RecyclingBitmapDrawable bitmapDrawable=null;
		try {
			// Strips a size suffix to recover the path: "/a.jpgmW_100mH_80" gives "/a.jpg". An
			// index of 0 or less keeps the whole key.
			int index=key.indexOf("mW_");
			if(index<=0)
			{
				index=key.length();
			}
			String realpath=key.substring(0,index);
			Bitmap bitmap=getThumbIcon(realpath);
			bitmapDrawable = new RecyclingBitmapDrawable(mContext.getResources(),bitmap);
			bitmapDrawable.setIsCached(true);
		} catch (Exception e) {
			Log.d("getBitmapFromFile", "path=" + key+" e="+e.getLocalizedMessage());
			e.printStackTrace();
			bitmapDrawable=null;
		}
		return bitmapDrawable;
	}
	
	
	private Bitmap getThumbIcon(String path) {
		BitmapUtile bitmapUtile = BitmapUtile.getBitmapUtile();
		return bitmapUtile.decodeBitmap(path,mW,mH);
	}
	
	@Override
	public void downLoad(String url, RecyclingImageView imageView,
			int resid) {
		Log.d("SdcardImageLoader", "url=" + url);
		// The size is part of the key, as addBitmap stores it, so one file at two sizes is cached
		// twice.
		String cachekey=url+mW+mH;
		RecyclingBitmapDrawable bitmap = getBitmapFromCache(cachekey);
		if (bitmap != null) {
			cancleFile(url, imageView);
			imageView.setImageDrawable(bitmap);
			imageView.setCachePath(url);
		} else {
			// The default bitmap is decoded only when resid differs from the last one, so repeated
			// calls reuse mBuffBitmap.
			if (resid != this.mDefault) {
				mBuffBitmap = BitmapFactory.decodeResource(
						mContext.getResources(), resid);
				mDefault = resid;
			}
			
			// URLs naming these files get only the default image and start no task.
			if (url.contains("tou.jpg")||url.contains("tou2.jpg")||url.contains("tou1.jpg")) {
				imageView.setImageBitmap(mBuffBitmap);
			} else {
				// cancleFile decides whether a new task is needed; when it returns false nothing
				// is started here.
				boolean start = cancleFile(url, imageView);
				if (start) {
					Log.d("SdcardImageLoader", "ImageFileTask=" + url);
					ImageFileTask task = new ImageFileTask(imageView);
					FileImage placeholder = new FileImage(task, mBuffBitmap);
					imageView.setImageDrawable(placeholder);
					task.execute(url);
				}
			}
		}
	}

}
