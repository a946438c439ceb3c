package com.net.tool;

/**
 * A command that BgkTaskMange runs on its command thread, such as cutting the connection of a running
 * task.
 */
public interface AsyncCommend {
	void asyncCommend();
}
