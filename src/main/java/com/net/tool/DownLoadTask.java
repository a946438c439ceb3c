/*
 * Image download task: it fetches a URL into a shared temporary file under a fixed directory, then
 * renames it to the MD5 hex of the URL, so an existing file skips the network. It also produces a
 * small version named with an "_s" suffix, either by downloading URL+"_s" from the server or by
 * shrinking the full image locally. gbkDo runs the download and records success in mState,
 * asyncCommend disconnects the active connection, and byte progress goes to an optional listener.
 */
package com.net.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.image.YogaImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 从URL上获取图片用的
 */
public abstract class DownLoadTask implements
		PostTask {

	/**
	 * Set by downloadBitMap for each fetch, so asyncCommend disconnects whichever fetch started
	 * last.
	 */
	HttpURLConnection _httpConnection;
	protected boolean mState = true;
	public String mUrl;
	YogaImageLoader.ImageLoaderListener mImageLoaderListener;
	/**
	 * Every file lives directly in this directory, including one fixed "tmp" file reused by every
	 * download.
	 */
	public static String path = "/sdcard/.rendalorCN2/usericon/";

	/**
	 * @param url
	 *            需要获取的图片网址
	 */
	public DownLoadTask(String url) {
		mUrl = url;
	}
	public void setImageLoaderListener(YogaImageLoader.ImageLoaderListener l) {
		mImageLoaderListener = l;
	}

	@Override
	public void asyncCommend() {
		if (_httpConnection != null) {
			_httpConnection.disconnect();
		}
	}

	/**
	 * Any exception from download(String) becomes false; nothing is rethrown.
	 */
	public boolean download() {
		boolean s = true;
		try {
			download(mUrl);
		} catch (Exception e) {
			s = false;
		}
		return s;
	}

	/**
	 * Writes a lossless PNG under the MD5 name of the key; every exception is swallowed, so
	 * callers get no failure signal.
	 */
	public static void cancheToDisk(String key, Bitmap bitmap) {
		try {
			String md5Key = getFileName(key);
			
			String filePath = path + "/" + md5Key;
			OutputStream fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			
		} catch (Exception e) {
		}
	}

	/**
	 * First tries the server's small image at URL+"_s"; its file is named md5(URL+"_s") and then
	 * renamed to md5(URL)+"_s", the name getBitmap reads. If that attempt throws, the full image
	 * is fetched and shrunk locally instead.
	 */
	public void download(String URl) throws IOException {
		try {
			downloadBitMap(URl + "_s");
			new File(path + getFileName((URl + "_s").trim())).renameTo(new File(path + getFileName(URl) + "_s"));
		} catch (Exception e) {
			downloadBitMap(URl);
			saveSmallBitmap(getFileName(URl));
		}
	}

	/**
	 * Requires the full image already on disk under fileName. Scales so the longer side becomes 90
	 * px: 360x180 gives q=0.25 and a 90x45 JPEG at quality 50.
	 */
	private void saveSmallBitmap(String fileName) throws IOException {
		String newFileName = fileName + "_s";
		File f = new File(path + newFileName);
		f.createNewFile();
		Bitmap b = BitmapFactory.decodeFile(path + fileName);
		float q = 0;
		int w = b.getWidth();
		int h = b.getHeight();
		if (w > h) {
			q = 90f/w;
		} else {
			q = 90f/h;
		}
		Bitmap newB = Bitmap.createScaledBitmap(b, (int)(w*q), (int)(h*q), true);
		OutputStream fos = null;
		fos = new FileOutputStream(f);
		newB.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		fos.flush();
		fos.close();
	}

	public void downloadBitMap(String URl) throws IOException {
		File f = new File(path);
		f.mkdirs();
		File tmpFile = new File(f, "tmp");
		if (!tmpFile.exists()) {
			tmpFile.createNewFile();
		}
		File bitmapFile = new File(path + getFileName(URl.trim()));
		Log.d("downloadBitMap", "fileName" + bitmapFile.getAbsolutePath()
				+ "URl=" + URl);
		// An existing final file counts as a finished download, so the method returns without
		// connecting.
		if (!bitmapFile.exists()) {
			_httpConnection = (HttpURLConnection) (new URL(URl.trim()))
					.openConnection();
			InputStream in = null;
			FileOutputStream fos = null;
			int count = 0;
			try {
			in = _httpConnection.getInputStream();
			fos = new FileOutputStream(new File(path + "tmp"));
			// May be -1 when the server sends no length; it is passed to the listener as the total
			// as is.
			long serverLength = _httpConnection.getContentLength();
			int l = 0;
			byte[] buffer = new byte[1024];
			while (true) {
				int p = in.read(buffer);
				if (p == -1) {
					break;
				}
				Log.d("downloadImage", " down ing  =====");
				fos.write(buffer, 0, p);
				// count tracks reads that returned data; zero reads means an empty body, which
				// throws below so the empty tmp is never renamed into place.
				count += 1;
				l += p;
				if (mImageLoaderListener != null) {
					mImageLoaderListener.updateProgress(l, (int) serverLength);
				}
			}
			fos.flush();
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (in != null) {
					in.close();
				}
			}
			if (count == 0) {
				throw new IOException("count == 0");
			}
			Log.d("downloadBitMap", "fileName=================" + bitmapFile.getAbsolutePath());
			File tmp = new File(path + "tmp");
			// The final name appears only after the full body is read, which keeps the exists()
			// check above from seeing a partial file.
			tmp.renameTo(bitmapFile);
			Log.d("downloadBitMap", "下载完成" + bitmapFile.getAbsolutePath());
		}

	}

	/**
	 * Returns 32 lowercase hex characters from the MD5 of the UTF-8 bytes, or null if MD5 or UTF-8
	 * is unavailable.
	 */
	protected static String getFileName(String str) {
		String re = null;
		// 用MD5摘要生成文件名
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			return re;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return re;
		}
		byte[] byteArray = md.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Pads one-digit bytes: 0x0a becomes "0a", not "a", keeping the length fixed.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * The argument must already be the MD5 name from getFileName, since only "_s" is appended
	 * here.
	 */
	public Bitmap getBitmap(String URl) throws IOException {
		InputStream in = new FileInputStream(path + URl + "_s");
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		return b;
	}

	@Override
	public void gbkDo() {
		// Failure is kept in mState rather than thrown.
		mState = download();

	}
}
