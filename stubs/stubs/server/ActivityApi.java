package stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's server (part of it): activityApi (events from the data file, with their
 * sign-ups and favourites) and actor_index (the artists of the data file).
 */
class ActivityApi implements BarServer.Api {

	private final Store s;

	ActivityApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "activityApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) {
		ObjectNode me = s.auth(req);
		switch (path) {
		case "activityApi/activityList":
			return events(req, me);
		case "activityApi/activityInfo": {
			ObjectNode event = s.find("activities", req.get("id"));
			if (event == null) {
				return Store.error(Store.E_NOT_FOUND, "没有这个活动");
			}
			ObjectNode o = Store.ok();
			o.set("activity", s.eventView(event, me, req));
			o.set("imageList", event.path("imageList").deepCopy());
			ObjectNode bar = s.find("providers", event.path("providerId").asText());
			o.set("rebateList", bar == null ? Store.M.createArrayNode() : bar.path("rebateList").deepCopy());
			return o;
		}
		case "activityApi/activityCollect": {
			// 收藏了这个活动的会员
			List<ObjectNode> users = new ArrayList<ObjectNode>();
			for (ObjectNode c : s.collects) {
				if (c.path("typee").asText().equals("2") && c.path("targetId").asText().equals(req.get("id"))) {
					ObjectNode u = Store.M.createObjectNode();
					u.put("id", c.path("id").asText());
					u.put("typee", 1);
					u.put("state", 1);
					u.set("member", s.memberView(s.member(c.path("memberId").asText()), me == null ? null : me.path("id").asText()));
					users.add(u);
				}
			}
			return Store.page(req, users);
		}
		case "actor_index": {
			List<ObjectNode> artists = s.where("artists", "id", null);
			return Store.page(req, artists);
		}
		default:
			return null;
		}
	}

	/**
	 * Events matching name, city, bar (providerId) and kind (typee 0 plain / 1 ticket; other values
	 * and the events tab's type: all); sort 1 by date, 2 nearest, 3 most favoured; orderby asc/desc.
	 */
	private ObjectNode events(Req req, ObjectNode me) {
		String kind = req.get("typee");
		List<ObjectNode> events = new ArrayList<ObjectNode>();
		for (ObjectNode e : s.where("activities", "id", null)) {
			ObjectNode bar = s.find("providers", e.path("providerId").asText());
			if (Store.matches(e, req.get("name"), "name", "strdesc") && (!kind.matches("[01]") || e.path("typee").asText().equals(kind))
					&& (req.get("providerId").isEmpty() || e.path("providerId").asText().equals(req.get("providerId")))
					&& (req.get("city").isEmpty() || (bar != null && bar.path("city").asText().equals(req.get("city"))))) {
				events.add(s.eventView(e, me, req));
			}
		}
		Comparator<ObjectNode> by;
		switch (req.get("sort")) {
		case "2":
			by = Comparator.comparingDouble(e -> e.path("provider").path("range").asDouble());
			break;
		case "3":
			by = Comparator.comparingInt(e -> -e.path("collectSum").asInt());
			break;
		default:
			by = Comparator.comparing(e -> e.path("date").asText());
			break;
		}
		Store.sort(events, by, req);
		return Store.page(req, events);
	}
}
