/*
 * Runs request tasks against a loopback HttpServer that is started fresh for each test, then
 * checks what the server received and what reached the listener. The server's handler records the
 * method, raw query and body of each exchange in fields, and always answers with the same JSON,
 * using the status field as the response code. The queued test waits on the listener's latch,
 * since its task is handed to ProjTaskHandler rather than run in place. The other two tests call
 * run() directly and read the fields as soon as it returns.
 */
package com.fensario.net.ordinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensario.net.NetLibInfo;
import com.fensario.net.http.HttpResponseException;
import com.fensario.net.projtask.ProjTaskHandler;
import com.rendalor.tv.netrequest.AllSessionTask;
import com.rendalor.tv.netrequest.FeedBackTask;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request task of the older screens against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ProjProtocolJSONTaskTest {

	HttpServer server;
	/**
	 * Volatile because the handler writes these on the server's thread while the test thread reads
	 * them.
	 */
	volatile String method, query, body;
	/**
	 * Each test gets a new instance, so this starts at 200 every time; a test that sets it before
	 * sending makes the server answer with that code.
	 */
	volatile int status = 200;
	String base;

	@Before
	public void setUp() throws Exception {
		NetLibInfo.getInstance().init(RuntimeEnvironment.getApplication());
		// Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
		// the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			body = read(exchange.getRequestBody());
			// Content-Length is the byte count of the UTF-8 encoding, not the string length,
			// because the non-ASCII character takes more than one byte.
			byte[] answer = "{\"status\":1,\"result\":\"好\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		// The URL is built from the port that was actually bound.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server without waiting for open exchanges to finish.
		server.stop(0);
	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1 and decodes it as UTF-8, so an empty
	 * request body gives "".
	 */
	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Stores whichever callback arrives and counts down, so a single success or a single error
	 * ends the wait.
	 */
	static class Result implements ProjJSONNetTaskListener {
		final CountDownLatch done = new CountDownLatch(1);
		volatile String data;
		volatile Exception error;

		@Override
		public void onConnectionRecieveData(ProjProtocolTask task, String response, long contentLength) {
			data = response;
			done.countDown();
		}

		@Override
		public void onConnectionError(ProjProtocolTask task, Exception e) {
			error = e;
			done.countDown();
		}
	}

	@Test
	public void aQueuedGetSendsItsParametersInTheQueryAndHandsBackTheBody() throws Exception {
		Result result = new Result();
		// The session id holds a space, an ampersand and non-ASCII text; the decoded query must
		// contain it whole between other parameters.
		AllSessionTask task = new AllSessionTask(result, "会话 1&2");
		task.setUrl(base + "/tv/session/allSession");
		ProjTaskHandler.getInstance().addTask(task);
		assertTrue(result.done.await(10, TimeUnit.SECONDS));

		assertNull(result.error);
		assertEquals("{\"status\":1,\"result\":\"好\"}", result.data);
		assertEquals("GET", method);
		assertEquals("", body);
		assertTrue(query, URLDecoder.decode(query, "UTF-8").contains("&sid=会话 1&2&"));
		// The sign that the task put in its request map must appear unchanged in the raw query.
		assertTrue(query, query.contains("&sign=" + ((java.util.Map<?, ?>) task.getRequest()).get("sign")));
	}

	@Test
	public void aPostSendsAFormBodyAndKeepsTheQueryOfItsUrl() throws Exception {
		Result result = new Result();
		FeedBackTask task = new FeedBackTask(result, "s1", "1,0,1,1");
		// The URL already carries a query; the test expects it to stay in the URL while the task's
		// own parameters go into the form body.
		task.setUrl(base + "/tv/user/userFeedback?version=5&channels=300009");
		task.run();

		assertEquals("POST", method);
		assertEquals("version=5&channels=300009", query);
		assertTrue(body, URLDecoder.decode(body, "UTF-8").startsWith("feedback=1,0,1,1&sid=s1&"));
		assertEquals("{\"status\":1,\"result\":\"好\"}", result.data);
	}

	@Test
	public void aServerErrorReachesTheListenerAsAnErrorOnly() throws Exception {
		// With a 500 answer, the listener must get an HttpResponseException whose message contains
		// the code, and no data.
		status = 500;
		Result result = new Result();
		FeedBackTask task = new FeedBackTask(result, "s1", "0,0,0,0");
		task.setUrl(base + "/tv/user/userFeedback");
		task.run();

		assertNull(result.data);
		assertTrue(String.valueOf(result.error), result.error instanceof HttpResponseException);
		assertTrue(result.error.getMessage().contains("500"));
	}
}
