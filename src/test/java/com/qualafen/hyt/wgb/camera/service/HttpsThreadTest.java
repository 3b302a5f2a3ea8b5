/*
 * Runs HttpsThread against a local HttpServer and catches what the thread posts through a
 * main-looper Handler. The test expects exactly one message per request. A 200 reply must give the
 * success code with the body. Any other status must give the error code with text ending in that
 * status. A refused connection must give the error code with text that has an exception prefix,
 * plus an error-level log under the tag camera.
 */
package com.qualafen.hyt.wgb.camera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpsThreadTest {

	/**
	 * Arbitrary what codes handed to the thread and checked on the way back.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;

	private HttpServer server;
	private final List<Message> received = new ArrayList<Message>();

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for a free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
			// Only /ok gets 200. The same body goes out either way, and its length is given up
			// front, so the reply is not chunked.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
			// Closing the body stream ends the exchange.
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	private Message get(String url) throws InterruptedException {
		// The handler runs on the main looper, so messages wait there until it is idled.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles the original once handleMessage
				// returns.
				received.add(Message.obtain(msg));
			}
		};
		HttpsThread thread = new HttpsThread(handler, url, OK, ERROR);
		thread.start();
		// Waits at most 20 seconds; then idle delivers whatever the thread posted.
		thread.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		return received.get(0);
	}

	private String local(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void status200GivesTheBody() throws Exception {
		Message msg = get(local("/ok"));
		assertEquals(OK, msg.what);
		assertEquals("hello", msg.obj);
	}

	@Test
	public void otherStatusGivesItsCode() throws Exception {
		Message msg = get(local("/missing"));
		assertEquals(ERROR, msg.what);
		assertEquals("网连接失败:404", msg.obj);
	}

	@Test
	public void failedRequestGivesTheException() throws Exception {
		int port;
		// Takes a free port and closes it at once, so nothing listens there and the connection is
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Message msg = get("http://127.0.0.1:" + port + "/");
		assertEquals(ERROR, msg.what);
		// The message itself is the failure text, so a mismatch shows what was posted.
		assertTrue((String) msg.obj, ((String) msg.obj).startsWith("异常:"));
		// Only the first log under camera is checked, and it must be at error level.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("camera").get(0).type);
	}
}
