package stubs.server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's server (part of it): providerApi (bars), seatApi (seats) and productApi
 * (wine categories and tickets) from the data file, with distances and favourites.
 */
class ProviderApi implements BarServer.Api {

	private final Store s;

	ProviderApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "providerApi", "seatApi", "productApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) {
		switch (path) {
		case "providerApi/providerList":
			return bars(req);
		case "providerApi/providerInfo": {
			ObjectNode bar = s.find("providers", req.get("id"));
			if (bar == null) {
				return Store.error(Store.E_NOT_FOUND, "没有这个酒吧");
			}
			ObjectNode o = Store.ok();
			o.set("provider", s.barView(bar, req, s.auth(req)));
			o.set("imageList", bar.path("imageList").deepCopy());
			o.set("rebateList", bar.path("rebateList").deepCopy());
			int comments = 0;
			for (ObjectNode c : s.comments) {
				if (c.path("providerId").asText().equals(req.get("id"))) {
					comments++;
				}
			}
			o.put("commentListSize", comments);
			return o;
		}
		case "seatApi/seatList": {
			ObjectNode o = Store.ok();
			ArrayNode list = o.putArray("seatList");
			for (ObjectNode seat : s.where("seats", "providerId", req.get("providerId"))) {
				list.add(seat);
			}
			return o;
		}
		case "productApi/categoryList":
			return wines(req.get("providerId"));
		default:
			return null;
		}
	}

	/** Bars matching name and city; sort 1 most people (favourites) first, 2 nearest, 3 by discount; orderby asc/desc. */
	private ObjectNode bars(Req req) {
		ObjectNode me = s.auth(req);
		List<ObjectNode> bars = new ArrayList<ObjectNode>();
		for (ObjectNode bar : s.where("providers", "city", req.get("city").isEmpty() ? null : req.get("city"))) {
			if (Store.matches(bar, req.get("name"), "name", "addr")) {
				bars.add(s.barView(bar, req, me));
			}
		}
		Comparator<ObjectNode> by;
		switch (req.get("sort")) {
		case "1":
			by = Comparator.comparingDouble((ObjectNode b) -> b.path("collectSum").asDouble()).reversed();
			break;
		case "3":
			by = Comparator.comparingDouble(b -> b.path("rebate").asDouble());
			break;
		default:
			by = Comparator.comparingDouble(b -> b.path("range").asDouble());
			break;
		}
		Store.sort(bars, by, req);
		return Store.page(req, bars);
	}

	/** The bar's entry tickets and its categories with their wines. */
	private ObjectNode wines(String providerId) {
		ObjectNode o = Store.ok();
		ArrayNode tickets = o.putArray("ticketList");
		ArrayNode categories = o.putArray("categoryList");
		for (ObjectNode c : s.where("categories", "providerId", providerId)) {
			ObjectNode cat = c.deepCopy();
			ArrayNode products = cat.putArray("productList");
			for (ObjectNode w : s.where("products", "categoryId", c.path("id").asText())) {
				products.add(w);
			}
			categories.add(cat);
		}
		for (ObjectNode w : s.where("products", "providerId", providerId)) {
			if (w.path("entryTicket").asBoolean()) {
				tickets.add(w);
			}
		}
		return o;
	}
}
