package com.net.tool;

/**
 * A task for BgkTaskMange: gbkPrevUI runs on the main thread when it is queued, gbkDo on the task
 * thread, then gbkPostUI on the main thread. asyncCommend, given to cancalExecute, stops it.
 */
public interface PostTask extends AsyncCommend {
	void gbkPrevUI();

	void gbkDo();

	void gbkPostUI();
}
