/*
 * Background service that keeps download workers queued and keeps one status notification in step
 * with the download table. Each start calls executeCheck, which tops up the work on a shared
 * single-thread executor and then forces a notification refresh. The listener is registered with
 * BasicDownload in onCreate and unregistered in onDestroy. On every state change it reads the
 * SQLite task table under the DownLoadRunable.class lock, the same lock executeCheck holds. It
 * then shows a download notice, shows an install notice and stops, or cancels the notice and
 * stops.
 */
package com.net.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.tools.RendaLorTools;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class YogaResDownLoadService extends Service
{
	/**
	 * Static and single-threaded, so every task queued by any service instance runs one at a time,
	 * in the order it was queued.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = Executors
			.newSingleThreadExecutor();
	BasicDownload.DownloadListner mDownloadListner;

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		executeCheck();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate()
	{
		initDownloadListner();
		BasicDownload.registerDownloadListner(mDownloadListner);
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		BasicDownload.unRegisterDownloadListner(mDownloadListner);
		super.onDestroy();
	}

	private void initDownloadListner()
	{
		// Built in onCreate, on the main thread, so the Handler below binds to the main looper and
		// every posted check runs there.
		mDownloadListner = new BasicDownload.DownloadListner()
		{

			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Handler mHandler = new Handler();
			// One id for both notices, so each notify replaces the previous one and the single
			// cancel removes whichever is showing.
			int NOTIFYID = 56797;

			@Override
			public void stateChange(String taskId, int state, int... extra)
			{
				// The state and ids are ignored; each change re-queries the whole table to decide
				// which notice fits.
				mHandler.post(new Runnable()
				{

					@Override
					public void run()
					{
						// Active downloads take priority over finished ones, so the install notice
						// only appears once nothing is prepared, pending or downloading.
						if (isHaveDownloadTask())
						{
							Log.d("Notification", "有下载任务");
							sendDownTaskNotification();
						} else if (isHaveInstallTask())
						{
							Log.d("Notification", "有安装任务");
							sendInstallTaskNotification();
							// The service stops itself once no download is left, even if finished
							// tasks remain.
							stopSelf();
						} else
						{
							Log.d("Notification", "没有任务了");
							manager.cancel(NOTIFYID);
							stopSelf();
						}
					}
				});
			}

			@Override
			public void download(String taskId, int complete, int size)
			{
			}

			public void sendDownTaskNotification()
			{
				Notification notification = new Notification();
				notification.icon = R.drawable.icon;
				notification.contentView = new RemoteViews(getPackageName(),
						R.layout.notify_layout);
				notification.contentView
						.setTextViewText(R.id.notify_title,
								getString(R.string.notification_download_title));
				notification.contentView
						.setTextViewText(
								R.id.notify_content,
								getString(R.string.notification_download_content));
				// The current-time string must be at least 11 characters long, or substring
				// throws.
				notification.contentView.setTextViewText(R.id.notify_time,
						RendaLorTools.getSystemCurrentTime().substring(11));
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent intent = new Intent(YogaResDownLoadService.this,
						FrameworkActivity.class);
				intent.putExtra("index", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for both
				// notices and refreshes its extras.
				notification.contentIntent = PendingIntent.getActivity(
						YogaResDownLoadService.this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				manager.notify(NOTIFYID, notification);
			}

			public void sendInstallTaskNotification()
			{
				Notification notification = new Notification();
				notification.icon = R.drawable.icon;
				notification.contentView = new RemoteViews(getPackageName(),
						R.layout.notify_layout);
				notification.contentView
						.setTextViewText(R.id.notify_title,
								getString(R.string.notification_install_title));
				notification.contentView
						.setTextViewText(
								R.id.notify_content,
								getString(R.string.notification_download_content));
				notification.contentView.setTextViewText(R.id.notify_time,
						RendaLorTools.getSystemCurrentTime().substring(11));
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent intent = new Intent(YogaResDownLoadService.this,
						FrameworkActivity.class);
				intent.putExtra("index", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = PendingIntent.getActivity(
						YogaResDownLoadService.this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				manager.notify(NOTIFYID, notification);
			}

			public boolean isHaveDownloadTask()
			{
				synchronized (DownLoadRunable.class)
				{
					Cursor mCursor = BasicDownload
							.getSqlite(YogaResDownLoadService.this)
							.query(BasicDownload.DownloadTable.TB_NAME,
									new String[] { BasicDownload.DownloadTable.TASKID },
									BasicDownload.DownloadTable.TASKSTATE
											+ "=? or "
											+ BasicDownload.DownloadTable.TASKSTATE
											+ "=? or "
											+ BasicDownload.DownloadTable.TASKSTATE
											+ "=?",
									new String[] { BasicDownload.DOWNLOAD_STATE_PREPARE + "", BasicDownload.DOWNLOAD_STATE_PENDING + "", BasicDownload.DOWNLOAD_STATTE_DOWNLOADING + "" },
									null, null, null);
					// Only the row count matters; the cursor is closed before returning.
					boolean flag = mCursor.getCount() > 0 ? true : false;
					mCursor.close();
					return flag;
				}
			}

			public boolean isHaveInstallTask()
			{
				synchronized (DownLoadRunable.class)
				{
					Cursor mCursor = BasicDownload
							.getSqlite(YogaResDownLoadService.this)
							.query(BasicDownload.DownloadTable.TB_NAME,
									new String[] { BasicDownload.DownloadTable.TASKID },
									BasicDownload.DownloadTable.TASKSTATE
											+ "=? ",
									new String[] { BasicDownload.DOWNLOAD_STATTE_COMPLATAE + "" },
									null, null, null);
					boolean flag = mCursor.getCount() > 0 ? true : false;
					mCursor.close();
					return flag;
				}
			}
		};
	}

	protected void executeCheck()
	{
		// Holding the class lock keeps the running-list size stable while new workers are queued.
		synchronized (DownLoadRunable.class)
		{
			int taskCount = DownLoadRunable.getAllRunningList().size();
			if (taskCount < 1)
			{
				// The check task is queued only when nothing is running, ahead of the new workers.
				THREAD_POOL_EXECUTOR.execute(new CheckExcaptionTask(this));
			}
			// Queues workers until the running count plus the new ones reaches two. With 0
			// running, two are added after the check task; with 1, one is added; with 2 or more,
			// none.
			for (int i = 0; i + taskCount < 2; i++)
			{
				THREAD_POOL_EXECUTOR.execute(new DownLoadRunable(this));
				Log.d("executeCheck", "添加下载线程");
			}
		}
		// Refreshes the notification right away instead of waiting for the next state change.
		mDownloadListner.stateChange("", -1, 0);
	}
}
