/*
 * Loads images into RecyclingImageView views through three tiers. The first is a static in-memory
 * LRU cache keyed by URL plus target width and height. The second is a disk file under
 * DownLoadTask.path named by the MD5 hex of the URL, and the third is a network download queued on
 * BgkTaskMange. On a memory miss, downLoad shows a FileImage placeholder that weakly references an
 * ImageFileTask, which decodes the disk file in the background; if that yields nothing, the task
 * swaps in a DownLoadIamge placeholder and queues an ImageDownloadTask. Each task checks the
 * view's current placeholder before writing to the view, and newer requests use it to cancel older
 * ones. Listeners wait in a static map keyed by URL until a task reports.
 */
package com.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.net.tool.BgkTaskMange;
import com.net.tool.DownLoadTask;
import com.net.tool.DownloadIconTask;
import com.net.tool.ExAsyncTask;
import com.tools.BitmapUtile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class YogaImageLoader {
	/**
	 * Static, so every loader instance shares one cache; the capacity is in bytes because sizeOf
	 * returns bitmap byte counts.
	 */
	private static LruCache<String, RecyclingBitmapDrawable> mMemoryCache;
	Context mContext;
	/**
	 * Start as the screen size; the five-argument downLoad overwrites them for this instance,
	 * which changes both decode size and cache keys for all later calls.
	 */
	int mW, mH;
	Bitmap mBuffBitmap;
	/**
	 * -1 means no default bitmap has been decoded yet; mBuffBitmap is decoded again only when a
	 * different resource id arrives.
	 */
	int mDefault = -1;
	/**
	 * One listener per URL: a second put for the same URL replaces the first.
	 */
	static Map<String, ImageLoaderListener> mListenerMap;

	static {
		if (mMemoryCache == null) {
			int cacheSize = 1024 * 1024;
			if (android.os.Build.VERSION.SDK_INT >= 10) {
				int maxMemory = (int) Runtime.getRuntime().maxMemory();
				// One sixteenth of the heap limit, for example a 64 MB limit gives a 4 MB cache;
				// below SDK 10 the fixed 1 MB is kept.
				cacheSize = maxMemory / 16;
				Log.d("cacheSize", "maxMemory=" + maxMemory * 1.f / 1024 / 1024
						+ "");
			}
			Log.d("cacheSize", "cacheSize=" + cacheSize);
			mMemoryCache = new LruCache<String, RecyclingBitmapDrawable>(
					cacheSize) {

				@Override
				protected int sizeOf(String filename,
						RecyclingBitmapDrawable value) {
					int bitmapSize = 1;
					Bitmap bitmap = value.getBitmap();
					// The cache size will be measured in bytes rather than
					// number
					// of items.
					if (bitmap != null) {
						// Byte size of the pixels, for example 400 row bytes times 50 rows gives
						// 20000.
						bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
						// Kept at least 1 so each entry still counts toward the limit.
						if (bitmapSize == 0) {
							bitmapSize = 1;
						}
					}
					return bitmapSize;

				}

				@Override
				protected void entryRemoved(boolean evicted, String key,
						RecyclingBitmapDrawable oldValue,
						RecyclingBitmapDrawable newValue) {
					// Runs on eviction and on replacement by put, so the displaced drawable is
					// marked as no longer cached.
					oldValue.setIsCached(false);
				}
			};
		}
		if (mListenerMap == null) {
			mListenerMap = new HashMap<String, ImageLoaderListener>();
		}
	}

	public YogaImageLoader(Context context) {
		mContext = context;
		mW = mContext.getResources().getDisplayMetrics().widthPixels;
		mH = mContext.getResources().getDisplayMetrics().heightPixels;

	}

	public void clearCache() {

	}

	public void downLoad(String key, final RecyclingImageView imageView,
			final int defultIcon) {
		Log.d("YogaImageLoader", "url=" + key);
		final String url = key;
		RecyclingBitmapDrawable bitmap;
		// The key joins URL, width and height with no separator, for example "a.jpg" at 1080x1920
		// gives "a.jpg10801920"; addBitmap builds the same form.
		bitmap = getBitmapFromCache(url + mW + mH);
		if (bitmap != null) {
			// Cancels any pending file task for another URL on this view so it cannot overwrite
			// the cached image later.
			cancleFile(url, imageView);
			imageView.setImageDrawable(bitmap);
			imageView.setCachePath(DownLoadTask.path + getMD5Str(url));
		} else {
			// Decodes the default icon only when the id differs from the last one used.
			if (defultIcon != mDefault) {
				mBuffBitmap = BitmapFactory.decodeResource(
						mContext.getResources(), defultIcon);
				mDefault = defultIcon;
			}
			// URLs containing these names are never loaded; here the fixed resource set next
			// replaces the default bitmap just set.
			if (url.contains("tou.jpg") || url.contains("tou2.jpg")
					|| url.contains("tou1.jpg")) {

				imageView.setImageBitmap(mBuffBitmap);
				imageView.setImageResource(R.drawable.user_edite_defult_icon);
			} else {
				// False when the view already has a file task for this same URL, so no duplicate
				// task starts.
				if (cancleFile(url, imageView)) {
					ImageFileTask task = new ImageFileTask(imageView);
					FileImage placeholder = new FileImage(task, mBuffBitmap);
					imageView.setImageDrawable(placeholder);
					task.execute(url);
				}
			}
		}
	}

	public void downLoad(String key, final RecyclingImageView imageView,
			final int defultIcon, ImageLoaderListener loaderListener) {
		assert loaderListener != null;
		Log.d("YogaImageLoader", "url=" + key);
		final String url = key;
		RecyclingBitmapDrawable bitmap;
		bitmap = getBitmapFromCache(url + mW + mH);
		if (bitmap != null) {
			cancleFile(url, imageView);
			imageView.setImageDrawable(bitmap);
			imageView.setCachePath(DownLoadTask.path + getMD5Str(url));
			// COMPLATE_HAS is reported for a memory hit and for the skipped names, synchronously
			// before this method returns.
			loaderListener.complate(ImageLoaderListener.COMPLATE_HAS);
		} else {
			if (defultIcon != mDefault) {
				mBuffBitmap = BitmapFactory.decodeResource(
						mContext.getResources(), defultIcon);
				mDefault = defultIcon;
			}
			if (url.contains("tou.jpg") || url.contains("tou2.jpg")
					|| url.contains("tou1.jpg")) {

				imageView.setImageBitmap(mBuffBitmap);
				loaderListener.complate(ImageLoaderListener.COMPLATE_HAS);
			} else {

				if (cancleFile(url, imageView)) {
					// The listener is stored only when a new task starts; when cancleFile returns
					// false it is not stored and this call never reports.
					mListenerMap.put(key, loaderListener);
					ImageFileTask task = new ImageFileTask(imageView);
					FileImage placeholder = new FileImage(task, mBuffBitmap);
					imageView.setImageDrawable(placeholder);
					task.execute(url);
				}
			}
		}
	}

	public void downLoad(String key, RecyclingImageView imageView,
			final int w, final int h, final int defultIcon) {
		// These values persist on the instance after this call.
		mW = w;
		mH = h;
		downLoad(key, imageView, defultIcon);
	}

	/**
	 * Returns true when a load should start. A task's key is set only in doInBackground, so a task
	 * that has not started yet has a null key and is cancelled even when the URL matches; its
	 * listener entry is removed by that key.
	 */
	boolean cancleFile(String url, ImageView imageView) {
		boolean canLoad = true;
		ImageFileTask task = getImageFileTask(imageView);
		if (task != null) {
			String down_key = task.key;
			if (down_key != null && down_key.equals(url)) {
				canLoad = false;
			} else {
				task.cancel(true);
				mListenerMap.remove(down_key);
			}
		}
		return canLoad;
	}

	/**
	 * Same test for download placeholders, but cancellation goes through BgkTaskMange and the
	 * listener map is left untouched.
	 */
	boolean cancleDownload(String url, ImageView imageView) {
		boolean canLoad = true;
		ImageDownloadTask task = getImageDownloadTask(imageView);
		if (task != null) {
			String down_key = task.mUrl;
			if (down_key != null && down_key.equals(url)) {
				canLoad = false;
			} else {
				BgkTaskMange.getInstance().cancalExecute(task);
			}
		}
		return canLoad;
	}

	public RecyclingBitmapDrawable getBitmapFromCache(String key) {
		synchronized (mMemoryCache) {
			RecyclingBitmapDrawable bitmap = mMemoryCache.get(key);
			return bitmap;
		}
	}

	/**
	 * Reads the MD5-named file at mW by mH through BitmapUtile; returns null when hashing fails or
	 * decodeBitmap gives null. The drawable is flagged as cached before addBitmap puts it in the
	 * cache.
	 */
	RecyclingBitmapDrawable getBitmapFromFile(String url) {
		Bitmap bitmap = null;
		RecyclingBitmapDrawable bitmapDrawable = null;
		String fileName = getMD5Str(url);
		if (fileName != null) {
			String filePath = DownLoadTask.path + fileName;
			BitmapUtile bitmapUtile = BitmapUtile.getBitmapUtile();
			bitmap = bitmapUtile.decodeBitmap(filePath, mW, mH);
			if (bitmap != null) {
				System.out.println("在本地缓存中找到图片===" + filePath);
				bitmapDrawable = new RecyclingBitmapDrawable(
						mContext.getResources(), bitmap);
				bitmapDrawable.setIsCached(true);
			}
		}
		return bitmapDrawable;
	}

	/**
	 * Returns 32 lowercase hex characters, or null when MD5 or UTF-8 is unavailable.
	 */
	protected static String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Pads single-digit bytes, for example 0x0a gives "a", so "0a" is appended.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * Placeholder showing the default bitmap; the weak reference lets the task be collected
	 * without the drawable holding it.
	 */
	class DownLoadIamge extends BitmapDrawable {
		private final WeakReference<ImageDownloadTask> taskReference;

		public DownLoadIamge(ImageDownloadTask task, Bitmap bitmap) {
			super(bitmap);
			taskReference = new WeakReference<YogaImageLoader.ImageDownloadTask>(
					task);
		}

		public ImageDownloadTask getImageDownloadTask() {
			return taskReference.get();
		}

	}

	class FileImage extends BitmapDrawable {
		private final WeakReference<ImageFileTask> taskReference;

		public FileImage(ImageFileTask task, Bitmap bitmap) {
			super(bitmap);
			taskReference = new WeakReference<YogaImageLoader.ImageFileTask>(
					task);
		}

		public ImageFileTask getImageFileTask() {
			return taskReference.get();
		}

	}

	/**
	 * Null when the view is null, shows no FileImage, or the task has been collected.
	 */
	private ImageFileTask getImageFileTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof FileImage) {
				FileImage fileImage = (FileImage) drawable;
				return fileImage.getImageFileTask();
			}
		}
		return null;
	}

	private ImageDownloadTask getImageDownloadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownLoadIamge) {
				DownLoadIamge downLoadIamge = (DownLoadIamge) drawable;
				return downLoadIamge.getImageDownloadTask();
			}
		}
		return null;
	}

	/**
	 * Keyed with the loader's current mW and mH at completion time, matching the form downLoad
	 * looks up.
	 */
	private void addBitmap(String filePath, RecyclingBitmapDrawable bitmap) {
		if (bitmap != null) {

			synchronized (mMemoryCache) {
				mMemoryCache.put(filePath + mW + mH, bitmap);

			}

		}

	}

	/**
	 * Background disk decode for one URL and view; on a miss it hands the URL to a network
	 * download task.
	 */
	class ImageFileTask extends ExAsyncTask<String, Void, RecyclingBitmapDrawable> {
		private WeakReference<RecyclingImageView> imgViReference;
		private String key;

		public ImageFileTask(RecyclingImageView imageView) {
			imgViReference = new WeakReference<RecyclingImageView>(imageView);
		}

		@Override
		protected RecyclingBitmapDrawable doInBackground(String... params) {
			// Recorded here, so cancleFile sees a null key until the task actually runs.
			this.key = params[0];
			return getBitmapFromFile(key);
		}

		@Override
		protected void onPostExecute(RecyclingBitmapDrawable result) {
			// Read before any removal so it can be reported or passed on to the download task.
			ImageLoaderListener imageLoaderListener = mListenerMap.get(key);
			RecyclingImageView imageView = imgViReference.get();
			if (result != null) {
				addBitmap(key, result);
				mListenerMap.remove(key);
				if (imageView != null) {
					ImageFileTask task = getImageFileTask(imageView);
					// Writes only if the view still shows this task's placeholder; a reused view
					// showing a newer request is left alone.
					if (this == task) {
						imageView.setImageDrawable(result);
						imageView.setCachePath(DownLoadTask.path
								+ getMD5Str(key));
					}
				}
				if (imageLoaderListener != null) {
					imageLoaderListener.complate(ImageLoaderListener.COMPLATE_SUCCESS);
				}
			} else if (imageView == null) {
				mListenerMap.remove(key);
			} else if (cancleDownload(key, imageView)) {
				ImageDownloadTask task = new ImageDownloadTask(key, imageView);
				task.setImageLoaderListener(imageLoaderListener);
				final DownLoadIamge downLoadIamge = new DownLoadIamge(task,
						mBuffBitmap);
				imageView.setImageDrawable(downLoadIamge);
				Log.d("YogaImageLoader", "执行下载");
				BgkTaskMange.getInstance().executeDownloadTask(task);
			}
		}

	}

	/**
	 * complate receives COMPLATE_SUCCESS, COMPLATE_FAILED or COMPLATE_HAS.
	 */
	public interface ImageLoaderListener {
		int COMPLATE_SUCCESS = 1;
		int COMPLATE_FAILED = 0;
		int COMPLATE_HAS = 2;

		void complate(int flag);

		void updateProgress(int progress, int total);
	}

	/**
	 * Network stage: fetches the URL, decodes the resulting file, then updates cache, view and
	 * listener in gbkPostUI.
	 */
	class ImageDownloadTask extends DownloadIconTask {
		private WeakReference<RecyclingImageView> imgViReference;
		RecyclingBitmapDrawable mBitmap;

		public ImageDownloadTask(String url, RecyclingImageView imageView) {
			super(url);
			imgViReference = new WeakReference<RecyclingImageView>(imageView);
		}

		@Override
		public void download(String URl) throws IOException {
			// The lock is an interned literal, so downloads and decodes of every instance run one
			// at a time.
			synchronized ("ImageDownloadTask") {
				try {

					// Any exception here leaves mBitmap null, which gbkPostUI reports as
					// COMPLATE_FAILED.
					downloadBitMap(URl);
					mBitmap = getBitmapFromFile(URl);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void gbkPostUI() {
			// The listener is taken from the map by URL and removed on both success and failure.
			ImageLoaderListener imageLoaderListener = mListenerMap.get(mUrl);
			mListenerMap.remove(mUrl);
			if (mBitmap != null) {
				addBitmap(mUrl, mBitmap);
				RecyclingImageView imageView = imgViReference.get();
				if (imageView != null) {
					ImageDownloadTask task = getImageDownloadTask(imageView);
					// Same ownership check as the file task, against the DownLoadIamge
					// placeholder.
					if (this == task) {
						imageView.setImageDrawable(mBitmap);
						imageView
								.setCachePath(DownLoadTask.path
										+ getMD5Str(mUrl));
					}
				}
				if (imageLoaderListener != null) {
					imageLoaderListener.complate(ImageLoaderListener.COMPLATE_SUCCESS);
				}
			} else {

				if (imageLoaderListener != null) {
					imageLoaderListener.complate(ImageLoaderListener.COMPLATE_FAILED);
				}
			}

		}
	}

	/**
	 * Writes a JPEG at quality 100 to the same MD5-named path getBitmapFromFile reads, so a later
	 * memory miss finds it on disk; an existing file is overwritten.
	 */
	public void saveBitmapToCache(Bitmap bitmap, String name)
			throws IOException {
		String fileName = getMD5Str(name);

		File dir = new File(DownLoadTask.path);
		dir.mkdirs();
		File file = new File(dir, fileName);
		if (!file.exists())
			file.createNewFile();

		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

}
