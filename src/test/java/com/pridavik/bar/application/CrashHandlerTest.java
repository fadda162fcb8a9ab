package com.pridavik.bar.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridavik.bar.command.ServerUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash log saved by an earlier run is sent to clientApi/errorInfo, line by line, once the
 * device is connected, and then removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void savedCrashLogIsSentThenRemoved() throws Exception {
		final BlockingQueue<String> posted = new LinkedBlockingQueue<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/clientApi/errorInfo", exchange -> {
			posted.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			byte[] ok = "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, ok.length);
			exchange.getResponseBody().write(ok);
			exchange.close();
		});
		server.start();
		try {
			ServerUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			Application app = RuntimeEnvironment.getApplication();
			File log = new File(app.getFilesDir(), CrashHandler.logFileName);
			try (FileWriter out = new FileWriter(log)) {
				out.write("versionName=1.0   \r\njava.lang.IllegalStateException: boom\n");
			}

			CrashHandler.getInstance().sendLogsIfConnected();

			String body = posted.poll(10, TimeUnit.SECONDS);
			assertNotNull(body);
			assertTrue(body, body.contains("log=<p>versionName=1.0   </p><p>java.lang.IllegalStateException: boom</p>"));
			assertFalse(log.exists());
		} finally {
			server.stop(0);
		}
	}
}
