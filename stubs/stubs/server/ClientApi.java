package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for the app's server (part of it): clientApi — the client version for a platform
 * (typee) from the data file, and the suggestions and error logs the app sends, kept.
 */
class ClientApi implements BarServer.Api {

	private final Store s;

	ClientApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "clientApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) {
		switch (path) {
		case "clientApi/clientInfo": {
			for (JsonNode c : s.data.path("clients")) {
				if (c.path("typee").asText().equals(req.get("typee"))) {
					ObjectNode o = Store.ok();
					o.set("clientInfo", c);
					return o;
				}
			}
			return Store.error(Store.E_NOT_FOUND, "没有这个客户端");
		}
		case "clientApi/suggestion": {
			ObjectNode me = s.auth(req);
			if (me == null) {
				return Store.error(Store.E_NOT_LOGGED_IN, "请先登录");
			}
			if (req.get("content").isEmpty()) {
				return Store.error(Store.E_BAD_REQUEST, "内容不能为空");
			}
			ObjectNode sug = Store.M.createObjectNode();
			sug.put("id", s.nextId());
			sug.put("memberId", me.path("id").asText());
			sug.put("content", req.get("content"));
			sug.put("createTime", Store.now());
			s.suggestions.add(sug);
			return Store.ok();
		}
		case "clientApi/errorInfo": {
			ObjectNode log = Store.M.createObjectNode();
			log.put("id", s.nextId());
			for (String f : new String[] { "log", "from", "appVersion", "mobileModel", "system" }) {
				log.put(f, req.get(f));
			}
			log.put("createTime", Store.now());
			s.errorLogs.add(log);
			return Store.ok();
		}
		default:
			return null;
		}
	}
}
