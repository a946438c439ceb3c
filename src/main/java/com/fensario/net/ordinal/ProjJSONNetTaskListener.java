package com.fensario.net.ordinal;

/**
 * Told the outcome of a {@link ProjProtocolJSONTask}, on the task's thread: the whole response
 * body as text, or the error.
 */
public interface ProjJSONNetTaskListener {

	void onConnectionRecieveData(ProjProtocolTask task, String response, long contentLength);

	void onConnectionError(ProjProtocolTask task, Exception e);
}
