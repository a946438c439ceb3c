/*
 * Runs queued work on two background threads: one for PostTasks and DownLoadTasks, the other for
 * AsyncCommends. Queuing a PostTask posts gbkPrevUI to the Handler. Its gbkDo then runs on the
 * worker thread, and gbkPostUI is posted back afterwards. Queued post tasks always run before
 * queued downloads. Queuing a post task while a download runs re-adds that download to the
 * download queue and sends it to the command thread. The Handler binds to the looper of the thread
 * that first calls getInstance, so that thread needs a looper.
 */
package com.net.tool;

import android.os.Handler;

import java.util.Vector;

public class BgkTaskMange {

	boolean mAlive = true;
	Vector<PostTask> mBufferPostTasks;
	Vector<DownLoadTask> mBufferLoadTasks;
	Vector<AsyncCommend> mBufferAsyncCommends;
	ExecutePostTasks mExecutePostTasks;
	ExecuteCommandTask mExecuteCommandTask;
	private Handler mHandler;
	private static BgkTaskMange mBgkTaskMange;
	PostTask mCurrentTask;

	private BgkTaskMange() {
		mBufferPostTasks = new Vector<PostTask>();
		mBufferLoadTasks = new Vector<DownLoadTask>();
		mBufferAsyncCommends = new Vector<AsyncCommend>();
		mExecutePostTasks = new ExecutePostTasks();
		mExecuteCommandTask = new ExecuteCommandTask();
		mHandler = new Handler();
		new Thread(mExecutePostTasks).start();
		new Thread(mExecuteCommandTask).start();
	}

	/**
	 * The first call builds the instance and starts both worker threads.
	 */
	public static BgkTaskMange getInstance() {
		if (mBgkTaskMange == null)
			mBgkTaskMange = new BgkTaskMange();
		return mBgkTaskMange;
	}

	private void runningPost(final PostTask postTask) {

		postTask.gbkDo();

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				postTask.gbkPostUI();
			}
		});
	}

	public void executePostTask(final PostTask postTask) {
		synchronized (BgkTaskMange.class) {
			if (postTask != null) {
				if (mBufferPostTasks.indexOf(postTask) == -1) {
					mHandler.post(new Runnable() {
						PostTask mPostTask = postTask;

						@Override
						public void run() {
							mPostTask.gbkPrevUI();
						}
					});
					mBufferPostTasks.addElement(postTask);
					mExecutePostTasks.execute();
				}
				// a running download yields to the new task and is queued again
				if (mCurrentTask != null) {
					// The running download goes back on the download queue and is passed to the
					// command thread as a command.
					if (mCurrentTask instanceof DownLoadTask) {
						DownLoadTask currentTask = (DownLoadTask) mCurrentTask;
						if (mBufferLoadTasks.indexOf(currentTask) == -1) {
							mBufferLoadTasks.addElement(currentTask);
						}
						cancalExecute(currentTask);
					}
				}
			}
		}
	}

	/**
	 * Downloads queued later run first, since the worker takes the last element.
	 */
	public void executeDownloadTask(DownLoadTask task) {
		mBufferLoadTasks.addElement(task);
		mExecutePostTasks.execute();
	}

	public void cancalExecute(AsyncCommend asyncCommend) {
		mBufferAsyncCommends.addElement(asyncCommend);
		mExecuteCommandTask.execute();
	}

	/**
	 * Reuses the parent's wait and wake logic with its own lock and queue; commands run first in,
	 * first out.
	 */
	class ExecuteCommandTask extends ExecutePostTasks {
		public ExecuteCommandTask() {
			mLock = "ExecuteCommandTask";
		}

		@Override
		protected boolean gbkRun() {
			if (mBufferAsyncCommends.size() > 0) {
				AsyncCommend bgkRunning = mBufferAsyncCommends.firstElement();
				if (bgkRunning != null) {
					bgkRunning.asyncCommend();
					mBufferAsyncCommends.removeElement(bgkRunning);
				} else {
					mBufferAsyncCommends.removeElementAt(0);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * mPending records an execute() that arrived while the thread was busy so run() does not then
	 * wait and miss it; mIsLock tells execute() that the thread is waiting.
	 */
	class ExecutePostTasks implements Runnable {

		boolean mIsLock = false;
		boolean mPending = false;
		String mLock = "ExecutePostTasks";

		/**
		 * Returns true when it took an item, so run() loops again without waiting.
		 */
		protected boolean gbkRun() {
			boolean result = false;
			if (mBufferPostTasks.size() > 0) {
				result = true;
				PostTask bgkRunning = mBufferPostTasks.firstElement();
				if (bgkRunning != null) {
					synchronized (BgkTaskMange.class) {
						mCurrentTask = bgkRunning;
					}
					runningPost(bgkRunning);
					mBufferPostTasks.removeElement(bgkRunning);
				} else {
					mBufferPostTasks.removeElementAt(0);
				}
			} else if (mBufferLoadTasks.size() > 0) {
				result = true;
				DownLoadTask bgkRunning = mBufferLoadTasks.lastElement();
				if (bgkRunning != null) {
					synchronized (BgkTaskMange.class) {
						mCurrentTask = bgkRunning;
						mBufferLoadTasks.removeElement(bgkRunning);
					}
					runningPost(bgkRunning);
					synchronized (BgkTaskMange.class) {
						mCurrentTask = null;
					}
				} else {
					mBufferLoadTasks.removeElementAt(0);
				}
			}
			return result;
		}

		/**
		 * Marks work pending and wakes the thread only if it is waiting.
		 */
		public void execute() {
			synchronized (mLock) {
				mPending = true;
				if (mIsLock) {
					mLock.notify();
					mIsLock = false;
				}
			}
		}

		public ExecutePostTasks() {
		}

		@Override
		public void run() {
			// After each item the loop polls again; it waits only when both queues are empty and
			// no execute() arrived meanwhile.
			while (mAlive) {
				if (gbkRun())
					continue;
				synchronized (mLock) {
					try {
						if (!mPending) {
							mIsLock = true;
							mLock.wait();
						}
						mPending = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
