package com.fensario.net.http;

import android.content.Context;

import com.fensario.net.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.BasicStatusLine;

/**
 * The HTTP calls of the network library, over the platform's HttpURLConnection. A request is a text
 * body or a map of named parameters: for GET the parameters go into the query string, for POST into
 * a form body (UTF-8).
 */
public class Http {

	private static final String tag = "Http";
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

	/**
	 * Sends the request and returns the response, whose entity the caller reads and closes.
	 * @param request a String body, a Map of named parameters, or null
	 * @param gzip asks the server for a gzip body (it is unpacked here)
	 * @param method "POST" (any case) sends a body, every other method is a GET
	 * @throws HttpResponseException when the status is not 2xx
	 */
	public static HttpResponse doRequest(String url, Object request, boolean gzip, String method,
			Map<String, String> headers, String contentType, Context context) throws IOException {
		boolean post = "POST".equalsIgnoreCase(method);
		String text = null;
		if (request instanceof Map) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) request).entrySet()) {
				pairs.add(new BasicNameValuePair(String.valueOf(e.getKey()),
						e.getValue() == null ? "" : String.valueOf(e.getValue())));
			}
			text = URLEncodedUtils.format(pairs, StandardCharsets.UTF_8);
		} else if (request != null) {
			text = request.toString();
		}
		String target = url;
		if (!post && text != null && text.length() > 0) {
			target = url + (url.indexOf('?') < 0 ? "?" : "&") + text;
		}
		Logger.d(tag, (post ? "POST " : "GET ") + target);
		HttpURLConnection conn = open(target, headers);
		conn.setRequestMethod(post ? "POST" : "GET");
		if (gzip) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		if (post && text != null) {
			byte[] body = text.getBytes(StandardCharsets.UTF_8);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType != null ? contentType : FORM_TYPE);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			String reason = conn.getResponseMessage();
			conn.disconnect();
			throw new HttpResponseException(code, reason);
		}
		InputStream in = conn.getInputStream();
		long length = conn.getContentLength();
		if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
			in = new GZIPInputStream(in);
			length = -1;
		}
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(in);
		entity.setContentLength(length);
		entity.setContentType(conn.getContentType());
		HttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, code,
				conn.getResponseMessage()));
		response.setEntity(entity);
		return response;
	}

	/** A request whose body is plain text (or none). */
	public static HttpResponse doRequest(String url, String request, String method,
			Map<String, String> headers, String contentType, Context context) throws IOException {
		return doRequest(url, request, false, method, headers, contentType, context);
	}

	private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setInstanceFollowRedirects(true);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		return conn;
	}

	/**
	 * Opens a GET connection to the url (redirects followed), ready to read.
	 * @throws HttpResponseException when the status is not 2xx
	 */
	public static HttpURLConnection prepareHttpConnection(String url, Map<String, String> headers,
			Context context) throws IOException {
		HttpURLConnection conn = open(url, headers);
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			conn.disconnect();
			throw new HttpResponseException(code, null);
		}
		return conn;
	}

	/** Reads the whole stream as UTF-8 text. */
	public static String getString(InputStream is) throws IOException {
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8 * 1024];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
