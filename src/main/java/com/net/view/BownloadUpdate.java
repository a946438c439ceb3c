/*
 * Drives the download buttons in a list of views. Each DownLoadItem wraps one view's status text
 * and circular progress bar, is bound to a task id by reset, and registers itself as a
 * BasicDownload listener. updateState asks SessionManage for the session state and, when that is
 * free, uses the download task's own state instead, then shows text or progress to match. A click,
 * or action, turns the current state into a DownloadManager call or an APK install and then
 * rereads the state. Progress callbacks are posted to a Handler and throttled, and release
 * unregisters the items and empties both collections.
 */
package com.net.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.HoloCircularProgressBar;
import com.net.tool.BasicDownload;
import com.net.tool.DownloadManager;
import com.session.data.SessionManage;
import com.user.mode.Member;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BownloadUpdate {
	public Activity mActivity;
	/**
	 * Items keyed by task id, filled by reset; the first DownLoadItem constructor creates it, so
	 * it exists before any item can be reset.
	 */
	HashMap<String, DownLoadItem> mHashMap;
	/**
	 * Every item built so far, added in the constructor whether or not reset has bound it to a
	 * task yet.
	 */
	ArrayList<DownLoadItem> mItems = new ArrayList<DownLoadItem>();
	public BownloadUpdate(Activity activity) {
		mActivity = activity;
	}
	
	public void notiUpdateView(){
		
	}
	
	/**
	 * Unregisters the items held in the map and in the list, then empties both, so BasicDownload
	 * stops calling back into items whose views belong to this screen.
	 */
	public void release(){
		if(mHashMap != null){
			Set<Map.Entry<String, DownLoadItem>> entrySet = mHashMap.entrySet();
			Iterator<Map.Entry<String, DownLoadItem>> iterator = entrySet.iterator();
			while(iterator.hasNext()){
				iterator.next().getValue().release();
			}
			mHashMap.clear();
		}
		for (DownLoadItem item : mItems) {
			item.release();
		}
		mItems.clear();
	}
	
	/**
	 * One row's download control: it holds the widgets, the bound task id, the last known state
	 * and the task detail used for progress and install.
	 */
	public class DownLoadItem implements BasicDownload.DownloadListner{
		TextView mflagInfo;
		String mTaskId;
		HoloCircularProgressBar mProgressBar;
		/**
		 * Passed with the member and task id to SessionManage.getSessionState to decide the
		 * session state.
		 */
		String mPermissions;
		/**
		 * Holds either a SessionManage session constant or a BasicDownload state, because
		 * updateState replaces the first with the second when a task exists.
		 */
		int mState;
		DecimalFormat df = new DecimalFormat("#.##");
		/**
		 * Created on the thread that builds the item, so the runnables posted by download and
		 * stateChange touch the views on that thread's looper.
		 */
		Handler mHandler = new Handler();
		/**
		 * Time of the last progress redraw; download skips callbacks that come less than 300 ms
		 * after it.
		 */
		long mStartDownLoad = System.currentTimeMillis();
		BasicDownload.DownLoadInfo mInfo;
		int mProgress=0;
		public void release(){
			BasicDownload.unRegisterDownloadListner(this);
		}
		/**
		 * Looks up the status text and progress bar in the row view and makes the bar's parent
		 * clickable.
		 */
		public DownLoadItem(View view) {
			mflagInfo = (TextView)view.findViewById(R.id.state_text);
			mProgressBar = (HoloCircularProgressBar)view.findViewById(R.id.progress);
			((View)mProgressBar.getParent()).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same state-to-command mapping as action: free or removed enqueues the task,
					// completed installs, cancelled or failed restarts, pending, preparing or
					// downloading pauses.
					switch (mState) {
					case BasicDownload.DOWNLOAD_STATE_REMOVE:
					case SessionManage.SESSION_STATE_FREE:
						DownloadManager.getManager(mActivity).appentSessionTask(mTaskId, "", "");
						break;
					case BasicDownload.DOWNLOAD_STATTE_COMPLATAE:
						// mInfo is set in this state, because the completed state only comes from
						// the task detail that updateState loaded.
						File tempFile = new File(mInfo.mFilePath);
						installApk(tempFile,mTaskId);
						break;
					case BasicDownload.DOWNLOAD_STATTE_CANCAL:
						DownloadManager.getManager(mActivity).startTask(mTaskId);
						break;
					case BasicDownload.DOWNLOAD_STATTE_FAILE:
						DownloadManager.getManager(mActivity).startTask(mTaskId);
						break;
					case BasicDownload.DOWNLOAD_STATE_PENDING:
						DownloadManager.getManager(mActivity).pauseTask(mTaskId);
						break;
					case BasicDownload.DOWNLOAD_STATE_PREPARE:
						DownloadManager.getManager(mActivity).pauseTask(mTaskId);
						break;
					case BasicDownload.DOWNLOAD_STATTE_DOWNLOADING:
						DownloadManager.getManager(mActivity).pauseTask(mTaskId);
						break;
					}
					
					// Rereads the state after the command so the text and bar show the task's new
					// state.
					updateState();
				}
			});
			BasicDownload.registerDownloadListner(this);
			// Listing the item here lets release unregister it even if reset never ran.
			mItems.add(this);
			if(mHashMap == null){
				mHashMap = new HashMap<String, BownloadUpdate.DownLoadItem>();
			}
		}
		
		/**
		 * Runs the same command a click would and rereads the state; returns false only when the
		 * state matches none of the listed cases, such as the install, pro or update session
		 * states.
		 */
		public boolean action(){
			boolean mIsDone = true;
			switch (mState) {
			case BasicDownload.DOWNLOAD_STATE_REMOVE:
			case SessionManage.SESSION_STATE_FREE:
				DownloadManager.getManager(mActivity).appentSessionTask(mTaskId, "", "");
				break;
			case BasicDownload.DOWNLOAD_STATTE_COMPLATAE:
				File tempFile = new File(mInfo.mFilePath);
				installApk(tempFile,mTaskId);
				break;
			case BasicDownload.DOWNLOAD_STATTE_CANCAL:
				DownloadManager.getManager(mActivity).startTask(mTaskId);
				break;
			case BasicDownload.DOWNLOAD_STATTE_FAILE:
				DownloadManager.getManager(mActivity).startTask(mTaskId);
				break;
			case BasicDownload.DOWNLOAD_STATE_PENDING:
				DownloadManager.getManager(mActivity).pauseTask(mTaskId);
				break;
			case BasicDownload.DOWNLOAD_STATE_PREPARE:
				DownloadManager.getManager(mActivity).pauseTask(mTaskId);
				break;
			case BasicDownload.DOWNLOAD_STATTE_DOWNLOADING:
				DownloadManager.getManager(mActivity).pauseTask(mTaskId);
				break;
			default:
				mIsDone = false;
				break;
			}
			updateState();
			return mIsDone;
		}
		
		/**
		 * Binds this item to a task and its permissions, then refreshes the view; call it before
		 * the item can react to clicks or progress.
		 */
		public void reset(String taskId,String permissions){
			long ts = System.currentTimeMillis();
			// Restarting the throttle clock means a progress callback within 300 ms of reset is
			// not drawn.
			mStartDownLoad = ts;
			mPermissions = permissions;
			mTaskId = taskId;
			mProgress=0;
			// A later reset with the same task id makes this item the one stored for that id.
			mHashMap.put(taskId,this);
			updateState();
		}
		
		/**
		 * Expects mInfo to be loaded, which updateState does when a task exists; a size below 1
		 * shows a tiny non-zero arc instead of dividing by it.
		 */
		private void updateProgress(){
			mProgressBar.setVisibility(View.VISIBLE);
			if(mInfo.mFileSize<1 ){
				mProgressBar.setProgress(0.001f);
			}else
			if(mInfo.mTaskSize < 1){
				mProgressBar.setProgress(0.001f);
			}else{
				// Example: mFileSize 3,000,000 of mTaskSize 12,000,000 gives 0.25, a
				// quarter-filled ring.
				float mpProgress = mInfo.mFileSize;
				float mmMaxProgress = mInfo.mTaskSize;
				mProgressBar.setProgress(mpProgress/mmMaxProgress);
			}
		}
		
		private void updateInfo(){
			if(mInfo.mFileSize<1 || mInfo.mTaskSize<1){
				
			}else{
				float mpProgress = mInfo.mFileSize;
				float mmMaxProgress = mInfo.mTaskSize;	
			}
		}
		
		/**
		 * Reads the current member, gets the session state and lets a task's download state take
		 * its place, then picks text, bar visibility and progress for that state; states not
		 * listed leave the views unchanged.
		 */
		public void updateState(){
			Member memberManager = Member.getInstenc(mActivity);
			mState = SessionManage.getInstence(mActivity).getSessionState(mPermissions, memberManager, mTaskId);
			// state 100: the real state comes from the download task, if there is one
			if(mState == SessionManage.SESSION_STATE_FREE){
				mInfo = BasicDownload.getTaskDetail(mTaskId, mActivity);
				if(mInfo!=null){
					mState = mInfo.mState;
				}
			}
			Log.d("updateState", "mTaskId="+mTaskId+" mState="+mState);
			switch (mState) {
				case BasicDownload.DOWNLOAD_STATE_REMOVE:
				case SessionManage.SESSION_STATE_FREE:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_dwn);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" SESSION_STATE_FREE");
					break;
				case BasicDownload.DOWNLOAD_STATTE_COMPLATAE:
					mflagInfo.setText(R.string.state_inst);
					mflagInfo.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATTE_COMPLATAE");
					break;
				case BasicDownload.DOWNLOAD_STATTE_CANCAL:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_cnt);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATE_PENDING");
					break;
				case BasicDownload.DOWNLOAD_STATTE_FAILE:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_cnt);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATTE_FAILE");
					break;
				case BasicDownload.DOWNLOAD_STATE_PENDING:
					mProgressBar.setVisibility(View.VISIBLE);
					mflagInfo.setVisibility(View.GONE);
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATE_PENDING");
					break;
				// The wait text is set but hidden, so in this state only the progress ring shows.
				case BasicDownload.DOWNLOAD_STATE_PREPARE:
					mflagInfo.setText(R.string.state_wait);
					mflagInfo.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATE_PREPARE");
					updateProgress();
					break;
				case BasicDownload.DOWNLOAD_STATTE_DOWNLOADING:
					mProgressBar.setVisibility(View.VISIBLE);
					mflagInfo.setVisibility(View.GONE);
					updateProgress();
					updateInfo();
					Log.d("updateState", "mTaskId="+mTaskId+" DOWNLOAD_STATTE_DOWNLOADING");
					break;
				case SessionManage.SESSION_STATE_INSTALL:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_cpt);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" SESSION_STATE_INSTALL");
					break;
				case SessionManage.SESSION_STATE_PRO:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_pro);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" SESSION_STATE_PRO");
					break;
				case SessionManage.SESSION_STATE_UPDATE:
					mProgressBar.setVisibility(View.GONE);
					mflagInfo.setText(R.string.state_updt);
					mflagInfo.setVisibility(View.VISIBLE);
					Log.d("updateState", "mTaskId="+mTaskId+" SESSION_STATE_UPDATE");
					break;
			}
		}

		/**
		 * Called by BasicDownload for every task; only callbacks whose id matches this item's task
		 * are drawn, on the Handler's thread.
		 */
		@Override
		public void download(final String taskId, final int progress,final int length) {
			if(mTaskId.equals(taskId)){
				
				mHandler.post(new Runnable() {
					float ml,mp;
					@Override
					public void run() {
						long ts = System.currentTimeMillis();
						// Throttle: with the last redraw at t=1000 ms, a callback at 1200 is
						// dropped and one at 1300 is drawn and becomes the new reference time.
						if((ts-mStartDownLoad)>=300){
							mp = progress;
							ml = length;
							mProgressBar.setVisibility(View.VISIBLE);
							mStartDownLoad = ts;
							mProgress = progress;
							mProgressBar.setProgress(mp/ml);
							// Example: progress 512 of length 2048 gives a ring at 0.25 and the
							// text "25%".
							mflagInfo.setText((int)(mp*100/ml)+"%");
						}
					}
				});
			}			
		}

		/**
		 * Reacts to any task's state change on the Handler's thread; a state of 100 shows the
		 * session_dwn_fails toast, repeated toasts being held back by ToastManager.
		 */
		@Override
		public void stateChange(final String taskId, final int state, int... data) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (100 == state){
						ToastManager.showToast(mActivity, R.string.session_dwn_fails);
					}
					notiUpdateView();
				}
			});	
		}

	}
	

	/**
	 * Parses the downloaded file as an APK first; only when that yields package info does it ask
	 * the system to open the file with the package-archive MIME type.
	 */
	private void installApk(File file,String mTaskId2) {
		PackageManager pm = mActivity.getPackageManager();  
        PackageInfo pakinfo = pm.getPackageArchiveInfo(file.getPath(),PackageManager.GET_ACTIVITIES); 
        if (pakinfo != null) {  
            Intent intent = new Intent();  
            // A new-task flag lets the installer start as its own task rather than inside this
            // activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.setAction(Intent.ACTION_VIEW);  
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
            mActivity.startActivity(intent); 
        }
	}	
}
