/*
 * Singleton front end for download tasks. Each action looks the tag up in the worker's static
 * running map under the BasicDownload.class lock: a running task object is told directly to cancel
 * or remove itself, otherwise only its stored state row is changed. Each action then calls
 * updateTask to start the download service, which handles the changed rows. getManager replaces
 * the stored context on every call.
 */
package com.net.tool;

import android.content.Context;
import android.content.Intent;

import com.session.data.SessionManage;

import java.util.HashMap;

public class DownloadManager {
	static DownloadManager mDownloadManager;
	Context mContext;

	public DownloadManager() {
	}

	/**
	 * The last caller's context is kept and used by every later action.
	 */
	public static DownloadManager getManager(Context context) {
		if (mDownloadManager == null) {
			mDownloadManager = new DownloadManager();
		}
		mDownloadManager.mContext = context;
		return mDownloadManager;
	}
	/**
	 * A task object is built only when the tag is not running and is held just in this local
	 * variable; the session entry and the service start happen in every case.
	 */
	public void appentSessionTask(String tag, String title, String taskIcon) {
		synchronized (BasicDownload.class) {
			HashMap<String, BasicDownload> allTasks = DownLoadRunable.getAllRunningList();
			BasicDownload task = allTasks.get(tag);
			if (task == null) {
				task = new DownloadPlugTooles(mContext, tag, taskIcon, title);			}
		}
		updateTask();
		SessionManage.getInstence(mContext).appentMySession(tag);
	}
	public void appentUpdateTask(String uri) {
		
	}

	public void appentAppTask(String tag) {

	}

	/**
	 * A running task is cancelled through its object; otherwise only its row is set to the cancel
	 * state.
	 */
	public void pauseTask(String tag) {
		synchronized (BasicDownload.class) {
			HashMap<String, BasicDownload> allTasks = DownLoadRunable.getAllRunningList();
			BasicDownload task = allTasks.get(tag);
			if (task != null) {
				task.cancal();
			} else {
				BasicDownload.updataTaskState(BasicDownload.DOWNLOAD_STATTE_CANCAL, tag, mContext);
			}
		}
		updateTask();
	}

	/**
	 * Only a tag that is not running is set to prepare, which the worker's next-task query
	 * selects.
	 */
	public void startTask(String tag) {		
		synchronized (BasicDownload.class) {
			HashMap<String, BasicDownload> allTasks = DownLoadRunable.getAllRunningList();
			BasicDownload task = allTasks.get(tag);
			if (task == null) {
				BasicDownload.updataTaskState(BasicDownload.DOWNLOAD_STATE_PREPARE, tag, mContext);
			}
		}
		updateTask();
	}

	/**
	 * Same pattern as pauseTask, but with remove() and the remove state.
	 */
	public void removeTask(String tag) {		
		synchronized (BasicDownload.class) {
			HashMap<String, BasicDownload> allTasks = DownLoadRunable.getAllRunningList();
			BasicDownload task = allTasks.get(tag);
			if (task != null) {
				task.remove();
			} else {
				BasicDownload.updataTaskState(BasicDownload.DOWNLOAD_STATE_REMOVE, tag, mContext);
			}
		}
		updateTask();
	}
	/**
	 * Starting an already running service delivers another start command, so this can be called
	 * after every change.
	 */
	public void updateTask() {
		Intent intent = new Intent(mContext, YogaResDownLoadService.class);
		mContext.startService(intent);
	}
}
