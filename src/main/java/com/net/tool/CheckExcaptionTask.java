/*
 * Worker variant whose next-task query picks rows already in the downloading state instead of
 * prepare or pending ones, so the inherited run() loop resumes those tasks one by one in priority
 * order. Each picked row is turned into a task object by reflection through its Context
 * constructor, and the loop stops when the query finds nothing.
 */
package com.net.tool;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Constructor;

public class CheckExcaptionTask extends DownLoadRunable{
	public CheckExcaptionTask(Context c) {
		super(c);
	}

	@Override
	protected BasicDownload getNextExcuteTask() {
		// Same lock as the parent query and DownloadManager, so the read and the state write below
		// do not interleave with task state changes made there.
		synchronized (BasicDownload.class) {
			BasicDownload task=null;;
			Cursor cursor=BasicDownload.getSqlite(mContext).query(BasicDownload.DownloadTable.TB_NAME, new String[]{
					BasicDownload.DownloadTable.TASKID,
					BasicDownload.DownloadTable.TASKURL,
					BasicDownload.DownloadTable.PRIORITY,
					BasicDownload.DownloadTable.SERVER_VC,
					BasicDownload.DownloadTable.TASKSTATE,
					BasicDownload.DownloadTable.CLASS}, 
					BasicDownload.DownloadTable.TASKSTATE +"=?", new String[]{BasicDownload.DOWNLOAD_STATTE_DOWNLOADING + ""},
					 null, null, BasicDownload.DownloadTable.PRIORITY +" desc");
			if (cursor.moveToFirst()) {
			try {
				Log.d("class", cursor.getString(5));
				// Column 5 is CLASS. If lookup or construction throws, task stays null and null is
				// returned.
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
				// The row is already downloading, so this rewrites the same state on the fresh
				// object.
				task.updataTaskState(BasicDownload.DOWNLOAD_STATTE_DOWNLOADING);
				Log.d("download", task.mDownloadTaskId+" state= "+cursor.getString(4));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("download", "反射调用异常=="+e.getMessage());
			}
		} else {
			 // Unlike the parent, an empty result changes no stored state.
			 task = null;		
			}
			
			cursor.close();
			return task;
		}
	}
}
