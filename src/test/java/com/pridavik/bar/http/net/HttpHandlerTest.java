package com.pridavik.bar.http.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.ContactInfo;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.Operation;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A server response through HttpConnectionUtils, ConnectionManager and Operation.packJson to the
 * succeed of an HttpHandler, as an entity and as a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHandlerTest {

	private HttpServer server;
	private String savedBaseUrl;
	private final List<String> bodies = new ArrayList<String>();

	/** Keeps what the screen's handler would get. */
	static class RecordingHandler extends HttpHandler {
		Command command;

		RecordingHandler(Context context) {
			super(context);
			setShow(false);
		}

		@Override
		protected void succeed(Object obj) {
			command = (Command) obj;
			super.succeed(obj);
		}
	}

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/memberApi/login", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(exchange, "{\"errorCode\":\"0\",\"member\":{\"id\":\"7\",\"nickName\":\"小明\",\"newField\":\"x\"}}");
		});
		server.createContext("/memberApi/memberFriendList", exchange -> reply(exchange,
				"[{\"id\":\"7\",\"nickName\":\"小明\"},{\"id\":\"8\",\"nickName\":\"小红\"}]"));
		server.start();
		savedBaseUrl = ServerUrls.baseUrl;
		ServerUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static void reply(com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@After
	public void stopServer() {
		ServerUrls.baseUrl = savedBaseUrl;
		server.stop(0);
	}

	private static void await(RecordingHandler handler) throws InterruptedException {
		for (int i = 0; i < 200 && handler.command == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loginResponseArrivesAsEntity() throws Exception {
		RecordingHandler handler = new RecordingHandler(RuntimeEnvironment.getApplication());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", "13800000000"));
		new HttpConnectionUtils(handler).post(RuntimeEnvironment.getApplication(), ServerUrls.baseUrl + "memberApi/login",
				CommandKeys.USER_LOGIN, params, UserInfo.class, Operation.json_target, "");
		await(handler);

		assertNotNull("no answer reached the handler", handler.command);
		assertEquals("username=13800000000", bodies.get(0));
		// LoginHandler reads the login under CommandKeys.USER_LOGIN, WelcomeHttpHandler under CMD_LOGIN
		assertEquals(CommandKeys.USER_LOGIN, handler.command._cmdKey);
		assertEquals(CommandKeys.CMD_LOGIN, handler.command._cmdKey);
		assertEquals(Command.SUCCESS, handler.command._isSuccess);
		UserInfo info = (UserInfo) handler.command._resData;
		assertEquals("0", info.getErrorCode());
		assertEquals("7", info.getMember().getId());
		assertEquals("小明", info.getMember().getNickName());
	}

	@Test
	public void bareArrayArrivesAsListUnderItsName() throws Exception {
		RecordingHandler handler = new RecordingHandler(RuntimeEnvironment.getApplication());
		new HttpConnectionUtils(handler).post(RuntimeEnvironment.getApplication(), ServerUrls.baseUrl + "memberApi/memberFriendList",
				CommandKeys.CONTACT, new ArrayList<NameValuePair>(), ContactInfo.class, Operation.json_list, "memberList");
		await(handler);

		assertNotNull("no answer reached the handler", handler.command);
		assertEquals(Command.SUCCESS, handler.command._isSuccess);
		ContactInfo info = (ContactInfo) handler.command._resData;
		assertEquals(2, info.getMemberList().size());
		assertEquals("小红", info.getMemberList().get(1).getNickName());
	}
}
