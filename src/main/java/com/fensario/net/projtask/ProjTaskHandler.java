package com.fensario.net.projtask;

import com.fensario.net.ordinal.ProjNetTask;
import com.fensario.net.utils.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread: network tasks on a small pool that takes the highest priority
 * first ({@link ProjNetTask#compareTo}), every other task (database work) one after another on a
 * single thread. A network task equal to one still waiting in the queue is not queued again.
 */
public class ProjTaskHandler {

	private static final String tag = "ProjTaskHandler";
	private static ProjTaskHandler sInstance;

	private final ThreadPoolExecutor mNetExecutor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());
	private final ExecutorService mSerialExecutor = Executors.newSingleThreadExecutor();
	/** network tasks queued and not yet started */
	private final Set<ProjNetTask> mWaiting = new HashSet<ProjNetTask>();

	public static synchronized ProjTaskHandler getInstance() {
		if (sInstance == null) {
			sInstance = new ProjTaskHandler();
		}
		return sInstance;
	}

	private ProjTaskHandler() {
		mNetExecutor.allowCoreThreadTimeOut(true);
	}

	/**
	 * Queues the task.
	 * @return false when an equal network task is already waiting, so this one is dropped
	 */
	public boolean addTask(final ProjTask task) {
		if (task == null) {
			return false;
		}
		if (task instanceof ProjNetTask) {
			final ProjNetTask netTask = (ProjNetTask) task;
			synchronized (mWaiting) {
				if (!mWaiting.add(netTask)) {
					Logger.d(tag, "already waiting: " + task.getTaskKey());
					return false;
				}
			}
			mNetExecutor.execute(new NetRunner(netTask));
		} else {
			mSerialExecutor.execute(new Runnable() {
				@Override
				public void run() {
					runTask(task);
				}
			});
		}
		return true;
	}

	private static void runTask(ProjTask task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			Logger.e(tag, task.getTaskKey() + " failed: " + e);
		}
	}

	/** Orders the queue by the task's priority and leaves the waiting set when it starts. */
	private class NetRunner implements Runnable, Comparable<NetRunner> {
		final ProjNetTask mTask;

		NetRunner(ProjNetTask task) {
			mTask = task;
		}

		@Override
		public void run() {
			synchronized (mWaiting) {
				mWaiting.remove(mTask);
			}
			runTask(mTask);
		}

		@Override
		public int compareTo(NetRunner another) {
			return mTask.compareTo(another.mTask);
		}
	}
}
