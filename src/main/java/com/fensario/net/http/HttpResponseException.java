package com.fensario.net.http;

import java.io.IOException;

/**
 * The server answered with a status that is not a success (not 2xx).
 */
public class HttpResponseException extends IOException {

	private static final long serialVersionUID = 1L;

	public HttpResponseException(int statusCode, String reason) {
		super("HTTP " + statusCode + (reason == null ? "" : " " + reason));
	}
}
