package com.fensario.net.projtask;

import java.io.Serializable;

/**
 * A unit of work that {@link ProjTaskHandler} runs off the main thread.
 */
public abstract class ProjTask implements Runnable, Serializable {

	private static final long serialVersionUID = 1L;

	public String getTaskName() {
		return getClass().getSimpleName();
	}

	/** Names this task in logs: its name and identity. */
	public String getTaskKey() {
		return getTaskName() + "@" + Integer.toHexString(System.identityHashCode(this));
	}

	@Override
	public void run() {
	}
}
