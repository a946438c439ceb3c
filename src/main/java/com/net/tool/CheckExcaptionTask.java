package com.net.tool;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Recovery pass: picks only rows in state "10", highest PRIORITY first, and rebuilds that row's
 * task from its stored class name.
 */
public class CheckExcaptionTask extends DownLoadRunable{
	public CheckExcaptionTask(Context c) {
		super(c);
	}

	@Override
	protected BasicDownload getNextExcuteTask() {
		// Holds the same BasicDownload.class lock that DownloadManager takes while changing task
		// state.
		synchronized (BasicDownload.class) {
			BasicDownload Task=null;;
			Cursor cursor=BasicDownload.getSqlite(mContext).query(BasicDownload.DownloadTable.TB_NAME, new String[]{
					BasicDownload.DownloadTable.TASKID,
					BasicDownload.DownloadTable.TASKURL,
					BasicDownload.DownloadTable.PRIORITY,
					BasicDownload.DownloadTable.SERVER_VC,
					BasicDownload.DownloadTable.TASKSTATE,
					BasicDownload.DownloadTable.CLASS}, 
					BasicDownload.DownloadTable.TASKSTATE +"=?", new String[]{"10"},
					 null, null, BasicDownload.DownloadTable.PRIORITY +" desc");
			if (cursor.moveToFirst()) {
			try {
				Log.d("class", cursor.getString(5));
				// Column 5 is CLASS. If lookup or construction throws, Task stays null and null is
				// returned.
				Class taskCls = Class.forName(cursor.getString(5));
				Constructor taskConstructor = taskCls
						.getDeclaredConstructor(new Class[] { Context.class });
				Task = (BasicDownload) taskConstructor
						.newInstance(mContext);
				Log.d("download", "反射实例化成功");
				Task.mDownloadTaskId = cursor.getString(0);
				Task.mUrl = cursor.getString(1);
				Task.mPriority = cursor.getInt(2);
				Task.mServerVc = cursor.getInt(3);				
				Task.updataTaskState(BasicDownload.DOWNLOAD_STATTE_DOWNLOADING);
				Log.d("download", Task.mDownloadTaskId+" state= "+cursor.getString(4));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("download", "反射调用异常=="+e.getMessage());
			}
		} else {
			 Task = null;		
			}
			
			cursor.close();
			return Task;
		}
	}
}
