/*
 * Icon download that fetches only the full image, with no small "_s" copy, by replacing
 * download(String) with a single fetch; getBigBitmap decodes that cached file by hashing the URL.
 */
package com.net.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 从URL上获取图片用的
 */
public abstract class DownloadIconTask extends DownLoadTask {

	Context _context;
	/**
	 * Separate from the inherited _httpConnection that downloadBitMap sets; cancal acts only on
	 * this field.
	 */
	HttpURLConnection _HttpURLConnection;
	/**
	 * @param url
	 *            需要获取的图片网址
	 */
	public DownloadIconTask(String url) {
		super(url);
	}

	
	@Override
	public void download(String URl) throws IOException {
		downloadBitMap(URl);
	}

	public static Bitmap getBigBitmap(String URl) throws IOException {
		InputStream in = new FileInputStream(path + getFileName(URl));
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		return b;
	}
	public void cancal() {
		if (_HttpURLConnection != null) {
			_HttpURLConnection.disconnect();
		}
	}


	@Override
	public void gbkPrevUI() {
		
	}
}
