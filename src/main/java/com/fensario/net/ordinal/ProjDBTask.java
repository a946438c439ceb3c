package com.fensario.net.ordinal;

import com.fensario.net.projtask.ProjTask;

/**
 * Database work that {@link com.fensario.net.projtask.ProjTaskHandler} runs off the main thread,
 * one such task after another.
 */
public abstract class ProjDBTask extends ProjTask {

	private static final long serialVersionUID = 1L;
	public static final String TASKNAME = "DBTask";

	@Override
	public String getTaskName() {
		return TASKNAME;
	}
}
