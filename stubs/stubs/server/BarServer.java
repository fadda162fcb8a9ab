package stubs.server;

import com.easemob.chat.ChatService;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server, which can't be had: a small working replacement on loopback that
 * answers every path RequestCommand asks (ServerUrls.baseUrl + "xxxApi/yyy") in the JSON the entity
 * classes bind, keeps members, favourites, orders, comments, photos, suggestions and error logs in
 * memory, and is seeded from server-data.json beside it. Images it names are served from files.
 * Start: {@code main} (port from -Dbar.server.port, default 8080) or {@link #start(int)} (0 = any free port).
 */
public class BarServer {

	private final Store store;
	private final OrderApi orders;
	private HttpServer http;

	public BarServer() {
		// 聊天账号随会员开在聊天服务上，新的服务器配新的聊天服务
		ChatService.reset();
		store = new Store();
		orders = new OrderApi(store);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("bar.server.port", 8080);
		BarServer server = new BarServer();
		server.start(port);
		System.out.println("Bar server stand-in on " + server.baseUrl());
	}

	/** Binds 127.0.0.1:port (0 picks a free port) and starts answering. */
	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Api[] apis = { new ProviderApi(store), new MemberApi(store), orders, new ActivityApi(store),
				new CommentApi(store), new ClientApi(store) };
		for (Api api : apis) {
			for (String group : api.groups()) {
				http.createContext("/" + group + "/", new JsonHandler(api));
			}
		}
		http.createContext("/actor_index", new JsonHandler(apis[3]));
		http.createContext("/", new FileHandler());
		http.start();
	}

	/** What the payment service reports when the member has paid an order's charge (tests only). */
	public boolean paid(String orderNo) {
		return orders.paid(orderNo);
	}

	/** The order as the server keeps it, or null (tests only). */
	public ObjectNode order(String orderNo) {
		return orders.order(orderNo);
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for the app's ServerUrls.baseUrl setting: ends with "/". */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** One group of paths ("memberApi", ...): answers a request with a JSON object. */
	interface Api {
		String[] groups();

		ObjectNode answer(String path, Req req) throws Exception;
	}

	private class JsonHandler implements HttpHandler {
		private final Api api;

		JsonHandler(Api api) {
			this.api = api;
		}

		@Override
		public void handle(HttpExchange ex) throws IOException {
			ObjectNode out;
			try {
				Req req = new Req(ex);
				synchronized (store) {
					out = api.answer(req.path, req);
				}
				if (out == null) {
					send(ex, 404, "text/plain", ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
					return;
				}
			} catch (Exception e) {
				out = Store.error(Store.E_BAD_REQUEST, "请求错误：" + e);
			}
			send(ex, 200, "application/json;charset=UTF-8", Store.M.writeValueAsBytes(out));
		}
	}

	/** Images the data names (class path stubs/server/images), uploads and order QR codes. */
	private class FileHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getPath().substring(1);
			byte[] data;
			synchronized (store) {
				data = store.file(path);
			}
			if (data == null && path.startsWith("images/") && !path.contains("..")) {
				InputStream in = BarServer.class.getResourceAsStream(path);
				if (in != null) {
					data = Req.readAll(in);
					in.close();
				}
			}
			if (data == null) {
				send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "image/png", data);
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
