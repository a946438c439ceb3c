package com.fensario.net.ordinal;

import java.io.InputStream;

/**
 * Told the outcome of a {@link ProjProtocolTask}, on the task's thread. The stream is closed as
 * soon as onConnectionRecieveData returns.
 */
public interface ProjNetTaskListener {

	void onConnectionRecieveData(ProjProtocolTask task, InputStream is, long contentLength);

	void onConnectionError(ProjProtocolTask task, Exception e);
}
