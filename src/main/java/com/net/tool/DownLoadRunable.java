/*
 * Runnable download worker: each loop pass queries the highest-priority task row in the prepare or
 * pending state, builds its task class by reflection, marks it downloading, records it as current
 * and in a static map keyed by task id, then runs its download under a wake lock. The loop ends
 * when no row is found or mIsAlive is false. The static map is shared with DownloadManager, which
 * looks up running tasks by tag to cancel or remove them. Map and current task are guarded by
 * DownLoadRunable.class, while task queries lock BasicDownload.class.
 */
package com.net.tool;

import android.content.Context;
import android.database.Cursor;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;

class DownLoadRunable implements Runnable{
	Context mContext;
	BasicDownload mCurrentTask;
	/**
	 * Shared by every worker instance; holds only tasks that are some worker's current task.
	 */
	static HashMap<String, BasicDownload> mRunningTask = new HashMap<String, BasicDownload>();
	public DownLoadRunable(Context c) {
		mContext = c;
	}
	/**
	 * Puts the new task before removing the old one, and removes the old id only if the map still
	 * points at the old object; if both have id "a", the put replaces the entry, the identity
	 * check fails and the new entry stays. Passing null just drops the old task.
	 */
	protected void setCurrentTask(BasicDownload basicTask) {
		synchronized (DownLoadRunable.class) {
			if (basicTask != null) {
				mRunningTask.put(basicTask.mDownloadTaskId, basicTask);
			}
			
			if (mCurrentTask != null && mRunningTask.get(mCurrentTask.mDownloadTaskId) == mCurrentTask) {
				mRunningTask.remove(mCurrentTask.mDownloadTaskId);
			}
			mCurrentTask = basicTask;
		}

	}
	public static HashMap<String, BasicDownload>  getAllRunningList() {
		synchronized (DownLoadRunable.class) {
			// Returns the map itself, so reads made afterwards are outside this lock.
			return mRunningTask;
		}
	}
	protected BasicDownload getCurrentTask() {
		synchronized (DownLoadRunable.class) {
			return mCurrentTask;
		}
	}

	/**
	 * Static, so clearing it stops the loop of every worker after its current download.
	 */
	static boolean mIsAlive = true;

	/**
	 * Takes only the first row of prepare or pending tasks sorted by priority descending; any
	 * reflection failure yields null, which ends run().
	 */
	protected BasicDownload getNextExcuteTask() {
		long startTime = System.currentTimeMillis();
		synchronized (BasicDownload.class) {
			BasicDownload task=null;;
			Cursor cursor=BasicDownload.getSqlite(mContext).query(BasicDownload.DownloadTable.TB_NAME, new String[]{
					BasicDownload.DownloadTable.TASKID,
					BasicDownload.DownloadTable.TASKURL,
					BasicDownload.DownloadTable.PRIORITY,
					BasicDownload.DownloadTable.SERVER_VC,
					BasicDownload.DownloadTable.TASKSTATE,
					BasicDownload.DownloadTable.CLASS}, 
					BasicDownload.DownloadTable.TASKSTATE +"=? or "+BasicDownload.DownloadTable.TASKSTATE+"=? ", 
					new String[]{BasicDownload.DOWNLOAD_STATE_PREPARE + "", BasicDownload.DOWNLOAD_STATE_PENDING + ""},
					 null, null, BasicDownload.DownloadTable.PRIORITY +" desc");
			if (cursor.moveToFirst()) {
			try {
				Log.d("class", cursor.getString(5));
				Class taskCls = Class.forName(cursor.getString(5));
				Constructor taskConstructor = taskCls
						.getDeclaredConstructor(new Class[] { Context.class });
				task = (BasicDownload) taskConstructor
						.newInstance(mContext);
				Log.d("download", "反射实例化成功");
				task.mDownloadTaskId = cursor.getString(0);
				task.mUrl = cursor.getString(1);
				task.mPriority = cursor.getInt(2);
				task.mServerVc = cursor.getInt(3);				
				// Moving the row to downloading keeps the next query from picking the same task
				// again.
				task.updataTaskState(BasicDownload.DOWNLOAD_STATTE_DOWNLOADING);
				Log.d("download", task.mDownloadTaskId+" state= "+cursor.getString(4));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("download", "反射调用异常=="+e.getMessage());
			}
		} else {
			 task = null;
			 BasicDownload.updataTaskState(-1, "", mContext);
			}
			
			cursor.close();
			Log.d("getNextExcuteTask", " 耗时="+(System.currentTimeMillis()-startTime));
			return task;
		}
	}

	@Override
	public void run() {
		while (mIsAlive) {
			// Stored through the synchronized setter so the running map is updated, then read back
			// through the getter.
			setCurrentTask(getNextExcuteTask());
			BasicDownload task = getCurrentTask();
			// Null means no eligible row or a failed instantiation; either ends this thread's
			// loop.
			if (task == null) {
				Log.d("download", "没有下载任务了 请自挂东南枝");
				break;
			}
			Log.d("download", mCurrentTask.mDownloadTaskId+"执行下载");
			
			PowerManager pm = (PowerManager) mContext
		                 .getSystemService(Context.POWER_SERVICE);
		         
		         // FULL_WAKE_LOCK keeps screen and CPU on, ACQUIRE_CAUSES_WAKEUP turns the screen
		         // on when acquired, ON_AFTER_RELEASE keeps it lit briefly after release.
		         PowerManager.WakeLock wakeLock = pm.newWakeLock(
		                 PowerManager.ACQUIRE_CAUSES_WAKEUP |
		                 PowerManager.FULL_WAKE_LOCK | 
		                 PowerManager.ON_AFTER_RELEASE, 
		                 "SoundRecorder");
		         wakeLock.acquire();//防止锁屏
			
			// Runs synchronously on this thread; the lock is held for the whole download and
			// released after it returns.
			mCurrentTask.downloading();
			if(wakeLock.isHeld()){
				wakeLock.release();
			}
			Log.d("download", mCurrentTask.mDownloadTaskId+"执行下载结束");
			Log.d("download", "获取下一次下载任务");
		}
	}
}
