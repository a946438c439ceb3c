/*
 * Registers a download task in DownloadTable and runs it, keeping the task's row keyed by its task
 * id. The row's URL and server vc are used to fetch an apk, and the result is accepted only if it
 * opens as a zip archive. When the fetch fails, downloading() walks the plug root URLs from
 * ServerRootURLConfigure. Each URL points to an XML file whose SessionUrl entries rewrite task
 * rows, and the fetch is then retried. The final outcome is written back through updataTaskState.
 * The steps share mDownloadState, mServerVc and mClintPath from BasicDownload, and cancal() can
 * interrupt them.
 */
package com.net.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 适配下载
 */
public class DownloadPlugTooles extends BasicDownload{
	
	
	
	/**
	 * Creates the row for a new task id, or refreshes the icon and title of an existing one;
	 * either way the row ends in DOWNLOAD_STATE_PREPARE unless it is already downloading.
	 */
	public DownloadPlugTooles(Context context,String taskId, String icon, String title) {
		super(context);
		Log.d("DownloadPlugTooles",taskId+icon+title);
		// The lookup and the insert-or-update run under the BasicDownload.class lock, so two
		// constructors for the same id in this class cannot both take the insert branch.
		synchronized (BasicDownload.class) {
			mDownloadTaskId = taskId;
			mPriority = 10;
			Log.d("download", "mDownloadTaskId="+mDownloadTaskId);
			Cursor c = getSqlite(context).query(DownloadTable.TB_NAME, new String[]{DownloadTable.TASKSTATE}, 
					DownloadTable.TASKID+"=?",new String[]{mDownloadTaskId}, null, null, null);
			if(c.moveToFirst()){
				// A task already downloading keeps its state; only its icon and title are
				// refreshed below.
				if(c.getInt(0) != DOWNLOAD_STATTE_DOWNLOADING){
					updataTaskState(DOWNLOAD_STATE_PREPARE);
				}
				//更新下载任务
				ContentValues values = new ContentValues();
				values.put(DownloadTable.TASKICON, icon);
				values.put(DownloadTable.TASKTITLE, title);
				getSqlite(mContext).update(DownloadTable.TB_NAME, values, DownloadTable.TASKID+"=?", new String[]{mDownloadTaskId});
			}else{
				ContentValues values = new ContentValues();
				// The concrete class name is stored with the row, along with priority 10, which
				// updateDownloadTable writes again.
				values.put(DownloadTable.CLASS, getClass().getName());
				values.put(DownloadTable.PRIORITY, mPriority);
				values.put(DownloadTable.TASKID, mDownloadTaskId);
				values.put(DownloadTable.TASKICON, icon);
				values.put(DownloadTable.TASKTITLE, title);
				getSqlite(mContext).replaceOrThrow(DownloadTable.TB_NAME, null, values);
				updataTaskState(DOWNLOAD_STATE_PREPARE);
			}
			c.close();
		}
	}
	public DownloadPlugTooles(Context context) {
		super(context);
	}

	/**
	 * The first attempt uses the URL already in the row. Each later round refetches the server
	 * configuration, rewrites rows from one plug root URL, and retries. Rounds stop on success, on
	 * a state change away from downloading, or when a table update fails. With two URLs, a failed
	 * first try, an unchanged config and a good table from URL 0, the retry gives 1 and the next
	 * round breaks.
	 */
	@Override
	public void downloading() {  
		Log.d("download", "获取服务器配置文件");
		//开始下载下载地址
		String[] serverRootURLs = ServerRootURLConfigure.getServerRootURLConfigure(mContext).getPlugsRootURLs();
		int downloadResult = dodownload();
		 Log.d("download", "执行下载结果>> state=" + downloadResult);
		for(int i=0;i<serverRootURLs.length;i++){
			 Log.d("download", " dodownload url = " + i + " url=" +serverRootURLs[i] + " state=" + downloadResult + " mDownloadState="+mDownloadState);
			if(downloadResult==1 || mDownloadState != DOWNLOAD_STATTE_DOWNLOADING)break;
			// If the config version rose, the list is reloaded and this round uses the new first
			// URL; the loop's i++ then moves to index 1.
			if(ServerRootURLConfigure.getServerRootURLConfigure(mContext).updateSeverConfigure()){
				Log.d("download", "刷新服务器配置");
				i = 0;
				serverRootURLs = ServerRootURLConfigure.getServerRootURLConfigure(mContext).getPlugsRootURLs();
			}
			if(updateDownloadTable(serverRootURLs[i])){
				Log.d("download", serverRootURLs[i]+ "更新成功");
				downloadResult = dodownload();
				Log.d("download", "重新下载结果=" + downloadResult);
			}else{
				break;
			}
		}
		// Cancel, pending and remove take precedence over the download result, so a task stopped
		// mid-retry is never marked failed or complete.
		if (mDownloadState == DOWNLOAD_STATTE_CANCAL) {
			
			updataTaskState(DOWNLOAD_STATTE_CANCAL);
			Log.d("download", "下载任务取消");
		} else if(mDownloadState == DOWNLOAD_STATE_PENDING){
			
			updataTaskState(DOWNLOAD_STATE_PENDING);
			Log.d("download", "下载任务挂起");
		}else if(mDownloadState == DOWNLOAD_STATE_REMOVE){
			
			updataTaskState(DOWNLOAD_STATE_REMOVE);
			Log.d("download", "下载任务删除");
			
		}else if(downloadResult != 1 ){
			
			updataTaskState(DOWNLOAD_STATTE_FAILE,mFailedEx);
			Log.d("download", "下载任务失败"+mFailedEx);
		}else{
			//下载完成
			updataTaskState(DOWNLOAD_STATTE_COMPLATAE);
			Log.d("download", "下载任务完成");
			openApkFile(new File("/sdcard/.rendalorCN2/APKS/"+mDownloadTaskId+mServerVc + ".apk"));
		}
	}
	/**
	 * Returns 1 when the file downloaded and opened as a zip, and -1 when the task has no row. It
	 * returns 0 otherwise, including when the state is cancel or pending and nothing is attempted.
	 */
	private int dodownload() {
		int downloadResult = 0;
		if(mDownloadState != DOWNLOAD_STATTE_CANCAL && mDownloadState != DOWNLOAD_STATE_PENDING){

			Cursor c = getSqlite(mContext).query(DownloadTable.TB_NAME, new String[]{DownloadTable.TASKURL,DownloadTable.SERVER_VC}, 
					DownloadTable.TASKID+"=?", new String[]{mDownloadTaskId}, null,	null, null);
			if (c.moveToFirst()) {
				// The server vc is part of the file name, e.g. task "abc" with vc 5 gives
				// "abc5.apk", so each version gets its own file.
				mServerVc = c.getInt(1);
				String url = c.getString(0);
				c.close();
				//删除旧的文件夹
				clearJunkfiles(mDownloadTaskId, mServerVc);
				//下载文件的路径
				mClintPath = "/sdcard/.rendalorCN2/APKS/"+mDownloadTaskId+mServerVc+".apk";
				// mClintPath must be set before this call because the zip check below reads that
				// path.
				if(download(mDownloadTaskId,url,mDownloadTaskId+mServerVc+".apk")){
					//检查下载的文件是否为有效的压缩包
					ZipInputStream s = null;
					try {
						s = new ZipInputStream(new FileInputStream(mClintPath));
						// Opening the stream and reading the first entry without an exception
						// counts as a valid archive; any exception leaves the result at 0.
						s.getNextEntry();
						downloadResult = 1;
					} catch (Exception e) {
						downloadResult = 0;
					} finally {
						try { if (s != null) s.close(); } catch (Exception e) {}
					}
				}
			}else{
				c.close();
				downloadResult = -1;
			}
		}
		return downloadResult;
	}
	
	/**
	 * Runs only while the task is downloading. It saves the response from the URL to the private
	 * file SessionUrl.xml, then replaces a DownloadTable row for each SessionUrl element. Any
	 * exception, including one from a disconnected connection, returns false. A document with no
	 * SessionUrl element still returns true.
	 */
	private boolean updateDownloadTable(String url){
		if (mDownloadState == DOWNLOAD_STATTE_DOWNLOADING){
			Log.d("download", "适配文件下载开始 ");
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream os = null;
			try {
				
				URL downloadUrl = new URL(url);
				// The connection is also kept in mConnection, where code in BasicDownload can
				// reach it.
				conn = mConnection = (HttpURLConnection) downloadUrl.openConnection();
                is = mConnection.getInputStream();
            	BufferedInputStream bis = new BufferedInputStream(is);
				os = mContext.openFileOutput("SessionUrl.xml", Context.MODE_PRIVATE);
				byte buffer[] = new byte[1024];
                int outLength;
                long contentLength = mConnection.getContentLength();
                long total = 0;
				while( -1 != (outLength = bis.read(buffer))){
					os.write(buffer, 0, outLength);
					total += outLength;
				}
                os.flush();
                bis.close();
                is.close();
                os.close();
                mConnection.disconnect();
                Log.d("download", "适配文件下载结束 ");
                //开始解析文档 更新数据
                is = mContext.openFileInput("SessionUrl.xml");
                XmlPullParser xmlParser = Xml.newPullParser();  
                xmlParser.setInput(is,"utf-8");
                int next=xmlParser.getEventType();
                while( next !=XmlPullParser.END_DOCUMENT  ) {
                	switch(next){
					case XmlPullParser.START_TAG:
						Log.d("download", xmlParser.getName());
						if(xmlParser.getName().equals("SessionUrl")){
						  ContentValues cv = new ContentValues();
						  // Every attribute becomes a column of the same name, so an attribute
						  // that is not a DownloadTable column makes replaceOrThrow throw and the
						  // method return false.
						  for(int i=0;i<xmlParser.getAttributeCount();i++){
						   cv.put(xmlParser.getAttributeName(i), xmlParser.getAttributeValue(i));						   
						   Log.d("updateDownloadTable",xmlParser.getAttributeName(i)+xmlParser.getAttributeValue(i));
						  }
						  cv.put(DownloadTable.PRIORITY, 10);
						  //保留已有任务的状态、标题、图标和大小
						  Cursor c = getSqlite(mContext).query(DownloadTable.TB_NAME, 
									new String[]{DownloadTable.TASKSTATE,DownloadTable.TASKTITLE,DownloadTable.TASKICON,DownloadTable.TASKSIZE}, 
									DownloadTable.TASKID+"=?", 
									new String[]{cv.getAsString(DownloadTable.TASKID)},
									null, null, null);
							// When the task already exists, its state, title, icon and size win
							// over anything the XML supplied, so a rewrite changes only the other
							// columns, such as the URL.
							if(c.moveToFirst()){
								cv.put(DownloadTable.TASKSTATE, c.getInt(0));
								cv.put(DownloadTable.TASKTITLE, c.getString(1));
								cv.put(DownloadTable.TASKICON, c.getString(2));
								cv.put(DownloadTable.TASKSIZE, c.getInt(3));
							}
							c.close();
							cv.put(DownloadTable.CLASS, getClass().getName());
						  getSqlite(mContext).replaceOrThrow(DownloadTable.TB_NAME, null, cv);
						}
						break;
					}
                    next = xmlParser.next();
                }
                is.close();
			} catch (Exception e) {
				Log.d("download", "适配文件下载取消 ");
				return false;
			} finally {
				try { if (is != null) is.close(); } catch (Exception e) {}
				try { if (os != null) os.close(); } catch (Exception e) {}
				if (conn != null) conn.disconnect();
			}
			return true;			
		}
		
		return false;
	}
	
	/**
	 * Besides the base cancellation, it hands the config singleton's disconnect to BgkTaskMange,
	 * so a config fetch started in downloading() is cut off too.
	 */
	@Override
	public void cancal() {
		super.cancal();
		BgkTaskMange.getInstance().cancalExecute(new AsyncCommend() {
			@Override
			public void asyncCommend() {
				ServerRootURLConfigure.getServerRootURLConfigure(mContext).cancalUpdateServerConfigure();
			}
		});
	}

}
