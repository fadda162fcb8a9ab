package stubs.server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's server (part of it): commentApi — a member comments on a bar after
 * consuming an order there (with photos and two ratings), and anyone reads a bar's comments.
 */
class CommentApi implements BarServer.Api {

	private final Store s;

	CommentApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "commentApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) {
		switch (path) {
		case "commentApi/saveComment": {
			ObjectNode me = s.auth(req);
			if (me == null) {
				return Store.error(Store.E_NOT_LOGGED_IN, "请先登录");
			}
			ObjectNode order = null;
			for (ObjectNode o : s.orders) {
				if (o.path("orderNo").asText().equals(req.get("orderId")) && o.path("memberId").asText().equals(me.path("id").asText())) {
					order = o;
				}
			}
			if (order == null || !order.path("providerId").asText().equals(req.get("id"))) {
				return Store.error(Store.E_NOT_FOUND, "没有这个订单");
			}
			if (order.path("state").asInt() != 2) {
				return Store.error(Store.E_REFUSED, "消费后才能评论");
			}
			ObjectNode c = Store.M.createObjectNode();
			c.put("id", s.nextId());
			c.put("providerId", req.get("id"));
			c.put("orderId", req.get("orderId"));
			c.put("memberId", me.path("id").asText());
			c.put("strdesc", req.get("strdesc1"));
			c.put("level", req.get("level1"));
			c.put("level2", req.get("level2"));
			c.put("createTime", Store.now());
			ArrayNode images = c.putArray("imageList");
			for (byte[] f : req.files) {
				ObjectNode img = Store.M.createObjectNode();
				img.put("id", s.nextId());
				img.put("imageUrl", s.saveFile("comment", f));
				images.add(img);
			}
			s.comments.add(c);
			order.put("state", "3");
			return Store.ok();
		}
		case "commentApi/commentList": {
			List<ObjectNode> list = new ArrayList<ObjectNode>();
			for (int i = s.comments.size() - 1; i >= 0; i--) {
				ObjectNode c = s.comments.get(i);
				if (c.path("providerId").asText().equals(req.get("providerId"))) {
					ObjectNode v = c.deepCopy();
					v.set("member", s.memberView(s.member(c.path("memberId").asText()), null));
					list.add(v);
				}
			}
			return Store.page(req, list);
		}
		default:
			return null;
		}
	}
}
