package com.fensario.net.ordinal;

/**
 * Told once, on the task's thread, whether a {@link ProjDownloadTask} left its file in place.
 */
public interface ProjDownloadTaskListener {

	void onDone(boolean isSuccess);
}
