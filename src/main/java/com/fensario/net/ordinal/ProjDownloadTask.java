/*
 * Downloads a URL to a local path by writing into a sibling ".temp" file and renaming it onto the
 * target once the copy completes, then reports success or failure to a listener. The task runs at
 * low priority, and the application context comes from NetLibInfo when it is built. run() does all
 * the work on the thread that executes it. An already existing target counts as success without
 * any network access, and a missing, empty or non-http(s) path or URL counts as failure.
 */
package com.fensario.net.ordinal;

import android.content.Context;

import com.fensario.net.FileUtils;
import com.fensario.net.NetLibInfo;
import com.fensario.net.http.Http;
import com.fensario.net.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class ProjDownloadTask extends ProjNetTask {

	public static final String TASKNAME = "ProjDownloadTask";
	private String downloadfilePath; 
	private Context mContext;

	/**
	 * The listener is held weakly so a pending task does not keep it alive; if it has been
	 * collected, no callback happens.
	 */
	private WeakReference<ProjDownloadTaskListener> mListenerWeakRef;
	
	/**
	 * @param downloadPath 图片下载后存放的位置
	 * @param downloadUrl
	 */
    public ProjDownloadTask(String downloadPath, String downloadUrl) {
		super();
		setPriority(PRIORITY_LOW);
		this.downloadfilePath = downloadPath;
		this.mUrl = downloadUrl;
		this.mContext = NetLibInfo.getInstance().getApplicationContext();
	}

	public void setListener(ProjDownloadTaskListener mListener) {
		this.mListenerWeakRef = new WeakReference<ProjDownloadTaskListener>(mListener);
	}

	@Override public void run() {

		InputStream is = null;
		OutputStream out = null;
		boolean isSuccess = false;
		File tempFile = null;
		File file = null;
		
		try {

			// The return sits inside the try, so the finally block still runs and a listener gets
			// onDone(false) for a bad path or a URL scheme other than http or https.
			if (downloadfilePath == null || downloadfilePath.length() == 0 || mUrl == null || mUrl.length() == 0|| !(mUrl.toLowerCase().startsWith("http://") || mUrl.toLowerCase().startsWith("https://"))){
				return;
			}

			file = new File(downloadfilePath);
			// An existing target is not downloaded again, and the listener receives onDone(true).
			if (file.exists()) {
				isSuccess = true;
				return;
			}

			tempFile = new File(downloadfilePath + ".temp");
			// A leftover temp file from an earlier attempt is removed before the new download
			// writes to that path.
			if (tempFile.exists()) {
				tempFile.delete();
			}

			// 使用来自网络的共享连接工具打开连接
			HttpURLConnection conn = Http.prepareHttpConnection(mUrl,null,mContext);
			if (conn == null) {
				throw new IOException(
						"Connection cannot be established to : " + mUrl);
			}
			byte[] b = new byte[20 * 1024];// 创建读取流缓冲区（20K大小）
			is = conn.getInputStream();// 从HTTP连接中获得输入流
			FileUtils.createFile(tempFile);
			
			out = new BufferedOutputStream(new FileOutputStream(
					tempFile));// 创建一个文件的输出流
			int count;
			// Copies the stream in 20 KB chunks until read returns -1; each write uses only count
			// bytes, so a short final chunk is not padded.
			while (is != null && (count = is.read(b)) != -1) {// 同时保存到本地
				out.write(b, 0, count);
			}

			// Closing here flushes the buffered bytes before the rename. Setting out to null stops
			// the finally block from closing it a second time.
			out.close();
			out = null;
			// The target only appears once it holds the complete content. A failed rename becomes
			// an IOException, which the catch logs as a failure.
			if (!tempFile.renameTo(file)) {
				throw new IOException("Cannot rename " + tempFile + " to " + file);
			}
			isSuccess = true;

		} catch (Exception e) {
			if (file != null && file.exists()) {
				file.delete();
			}
			Logger.e("net", "ProjDownloadTask get Icon Failed" + e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// On success the rename has already moved the temp file away, so this only removes
			// partial data left by a failure.
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}

			// Notifying from finally means every exit path, including the early returns, reports
			// to the listener exactly once.
			if (mListenerWeakRef != null) {
				ProjDownloadTaskListener listener = mListenerWeakRef.get();
				if (listener != null) {
					listener.onDone(isSuccess);
				}
			}
		}
	}

}
