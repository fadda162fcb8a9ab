package stubs.server;

import com.easemob.chat.ChatService;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (part of it): memberApi/* — SMS codes, registering, logging in,
 * passwords, profile, head image and photos, favourites, red packets, friends and their remarks,
 * customer managers.
 */
class MemberApi implements BarServer.Api {

	private final Store s;

	MemberApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "memberApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) {
		String op = path.substring(path.indexOf('/') + 1);
		switch (op) {
		case "sendSms":
			return sendSms(req);
		case "registerMember":
			return register(req);
		case "login":
			return login(req);
		case "updatePassword":
			return updatePassword(req);
		case "memberManagerList":
			return managers(req);
		case "memberInfo":
			return memberInfo(req);
		case "memberInfoList":
			return memberList(req, idsOf(req.get("ids")));
		default:
			break;
		}
		ObjectNode me = s.auth(req);
		if (me == null) {
			return op.matches("myEnvelopeList|myactivityList|myCollectList|activityCollect|saveCollect|cancelCollect|searchMember"
					+ "|editinfo|updateRemark|deleteRemark|uploadHead|saveMemberImage|deleteMemberImage|memberFriendList")
					? Store.error(Store.E_NOT_LOGGED_IN, "请先登录") : null;
		}
		String myId = me.path("id").asText();
		switch (op) {
		case "myEnvelopeList": {
			List<ObjectNode> mine = new ArrayList<ObjectNode>();
			for (ObjectNode c : s.coupons) {
				if (c.path("memberId").asText().equals(myId) && (req.get("state").isEmpty() || c.path("state").asText().equals(req.get("state")))) {
					mine.add(c);
				}
			}
			return Store.page(req, mine);
		}
		case "myactivityList": {
			List<ObjectNode> events = new ArrayList<ObjectNode>();
			for (ObjectNode e : s.myActivities(myId)) {
				events.add(s.eventView(e, me, req));
			}
			return Store.page(req, events);
		}
		case "myCollectList":
			return Store.page(req, favourites(req.get("typee").isEmpty() ? "1" : req.get("typee"), List.of(myId), me, req));
		case "activityCollect":
			return Store.page(req, favourites("2", List.of(req.get("friendId")), me, req));
		case "saveCollect":
		case "cancelCollect": {
			String typee = req.get("typee"), id = req.get("id");
			if (s.find(typee.equals("2") ? "activities" : "providers", id) == null || !typee.matches("[12]")) {
				return Store.error(Store.E_NOT_FOUND, "没有这个收藏对象");
			}
			ObjectNode c = s.collect(myId, typee, id);
			if (op.equals("saveCollect") && c == null) {
				c = Store.M.createObjectNode();
				c.put("id", s.nextId());
				c.put("memberId", myId);
				c.put("typee", typee);
				c.put("targetId", id);
				c.put("createTime", Store.now());
				s.collects.add(c);
			} else if (op.equals("cancelCollect") && c != null) {
				s.collects.remove(c);
			}
			return Store.ok();
		}
		case "searchMember": {
			String key = req.get("name").isEmpty() ? req.get("keyword") : req.get("name");
			List<ObjectNode> found = new ArrayList<ObjectNode>();
			for (ObjectNode m : s.members) {
				if (!m.path("id").asText().equals(myId) && !key.isEmpty() && Store.matches(m, key, "username", "nickName")) {
					found.add(s.memberView(m, myId));
				}
			}
			return Store.page(req, found);
		}
		case "editinfo": {
			for (String f : new String[] { "nickName", "sex", "age", "maxim" }) {
				if (req.params.containsKey(f)) {
					me.put(f, req.get(f));
				}
			}
			if (!req.files.isEmpty()) {
				me.put("headUrl", s.saveFile("head", req.files.get(0)));
			}
			return Store.ok();
		}
		case "uploadHead":
			if (req.files.isEmpty()) {
				return Store.error(Store.E_BAD_REQUEST, "没有图片");
			}
			me.put("headUrl", s.saveFile("head", req.files.get(0)));
			return Store.ok();
		case "saveMemberImage":
			if (req.files.isEmpty()) {
				return Store.error(Store.E_BAD_REQUEST, "没有图片");
			}
			for (byte[] f : req.files) {
				ObjectNode img = Store.M.createObjectNode();
				img.put("id", s.nextId());
				img.put("imageUrl", s.saveFile("photo", f));
				img.put("memberId", myId);
				s.photos.add(img);
			}
			return Store.ok();
		case "deleteMemberImage": {
			List<String> ids = idsOf(req.get("ids"));
			for (Iterator<ObjectNode> it = s.photos.iterator(); it.hasNext();) {
				ObjectNode img = it.next();
				if (img.path("memberId").asText().equals(myId) && ids.contains(img.path("id").asText())) {
					it.remove();
				}
			}
			return Store.ok();
		}
		case "updateRemark": {
			if (s.member(req.get("remarkMemberId")) == null) {
				return Store.error(Store.E_NOT_FOUND, "没有这个会员");
			}
			friends(myId).put(req.get("remarkMemberId"), req.get("remarkName"));
			return Store.ok();
		}
		case "deleteRemark":
			friends(myId).remove(req.get("remarkMemberId"));
			return Store.ok();
		case "memberFriendList":
			return memberList(req, new ArrayList<String>(friends(myId).keySet()));
		default:
			return null;
		}
	}

	/** typee 1: register (the phone must be new); 2: reset the password (it must be a member's). */
	private ObjectNode sendSms(Req req) {
		String phone = req.get("phone"), typee = req.get("typee");
		if (!phone.matches("1\\d{10}")) {
			return Store.error(Store.E_BAD_REQUEST, "手机号码不正确");
		}
		boolean known = s.memberByName(phone) != null;
		if (typee.equals("1") && known) {
			return Store.error(Store.E_REFUSED, "该手机号已注册");
		}
		if (typee.equals("2") && !known) {
			return Store.error(Store.E_NOT_FOUND, "该手机号未注册");
		}
		String code = String.format("%06d", s.random.nextInt(1000000));
		s.codes.put(phone + "/" + typee, code);
		ObjectNode o = Store.ok();
		o.put("rand", code);
		return o;
	}

	/** Needs the signed username/password and a code sendSms issued to that phone. */
	private ObjectNode register(Req req) {
		String phone = req.get("username");
		if (!Store.signed(req)) {
			return Store.error(Store.E_REFUSED, "签名错误");
		}
		if (s.memberByName(phone) != null) {
			return Store.error(Store.E_REFUSED, "该手机号已注册");
		}
		if (s.codes.remove(phone + "/1") == null) {
			return Store.error(Store.E_REFUSED, "请先获取验证码");
		}
		if (req.get("password").length() < 6) {
			return Store.error(Store.E_BAD_REQUEST, "密码太短");
		}
		ObjectNode m = s.newMember(phone, req.get("password"), "1");
		try {
			// 注册时服务器也开好聊天账号（账号名是会员 id），应用随后用它登录聊天
			EMChatManager.getInstance().createAccountOnServer(m.path("id").asText(), req.get("password"));
		} catch (EaseMobException e) {
			return Store.error(Store.E_REFUSED, e.getMessage());
		}
		s.giveRedPackets(m.path("id").asText());
		ObjectNode o = s.memberView(m, null);
		o.put("errorCode", 0);
		return o;
	}

	private ObjectNode login(Req req) {
		ObjectNode m = s.memberByName(req.get("username"));
		if (!Store.signed(req)) {
			return Store.error(Store.E_REFUSED, "签名错误");
		}
		if (m == null || !req.get("password").equals(s.passwords.get(m.path("id").asText()))) {
			return Store.error(Store.E_REFUSED, "用户名或密码错误");
		}
		m.put("lastLogin", Store.now());
		ObjectNode o = Store.ok();
		o.set("member", s.memberView(m, null));
		return o;
	}

	/** Needs the signed new password and a reset code sendSms issued to that phone. */
	private ObjectNode updatePassword(Req req) {
		ObjectNode m = s.memberByName(req.get("username"));
		if (!Store.signed(req)) {
			return Store.error(Store.E_REFUSED, "签名错误");
		}
		if (m == null) {
			return Store.error(Store.E_NOT_FOUND, "该手机号未注册");
		}
		if (s.codes.remove(req.get("username") + "/2") == null) {
			return Store.error(Store.E_REFUSED, "请先获取验证码");
		}
		s.passwords.put(m.path("id").asText(), req.get("password"));
		try {
			// 聊天账号的密码随会员密码一起改，应用用新密码登录聊天
			ChatService.changePassword(m.path("id").asText(), req.get("password"));
		} catch (EaseMobException e) {
			return Store.error(Store.E_REFUSED, e.getMessage());
		}
		return Store.ok();
	}

	private ObjectNode managers(Req req) {
		ObjectNode o = Store.ok();
		ArrayNode list = o.putArray("membertList");
		for (ObjectNode m : s.members) {
			if (m.path("typee").asText().equals("2") && m.path("providerId").asText().equals(req.get("providerId"))) {
				list.add(s.memberView(m, null));
			}
		}
		return o;
	}

	/** The member memberId names (a friend's, or one's own when logged in), with their photos. */
	private ObjectNode memberInfo(Req req) {
		ObjectNode m = s.member(req.get("memberId"));
		if (m == null) {
			return Store.error(Store.E_NOT_FOUND, "没有这个会员");
		}
		ObjectNode me = s.auth(req);
		ObjectNode o = Store.ok();
		o.set("member", s.memberView(m, me == null ? null : me.path("id").asText()));
		ArrayNode images = o.putArray("imageList");
		for (ObjectNode img : s.photos) {
			if (img.path("memberId").asText().equals(m.path("id").asText())) {
				images.add(img);
			}
		}
		return o;
	}

	private ObjectNode memberList(Req req, List<String> ids) {
		ObjectNode me = s.auth(req);
		ObjectNode o = Store.ok();
		ArrayNode list = o.putArray("memberList");
		for (String id : ids) {
			ObjectNode m = s.member(id);
			if (m == null) {
				m = s.memberByName(id);
			}
			if (m != null) {
				list.add(s.memberView(m, me == null ? null : me.path("id").asText()));
			}
		}
		return o;
	}

	/** Favourite bars (typee 1) or events (typee 2) of the given members, newest first. */
	private List<ObjectNode> favourites(String typee, List<String> memberIds, ObjectNode me, Req req) {
		List<ObjectNode> out = new ArrayList<ObjectNode>();
		for (int i = s.collects.size() - 1; i >= 0; i--) {
			ObjectNode c = s.collects.get(i);
			if (!c.path("typee").asText().equals(typee) || !memberIds.contains(c.path("memberId").asText())) {
				continue;
			}
			ObjectNode f = Store.M.createObjectNode();
			f.put("id", c.path("targetId").asText());
			if (typee.equals("1")) {
				f.set("provider", s.barView(s.find("providers", c.path("targetId").asText()), req, me));
			} else {
				f.set("activity", s.eventView(s.find("activities", c.path("targetId").asText()), me, req));
				f.set("member", s.memberView(s.member(c.path("memberId").asText()), me.path("id").asText()));
			}
			out.add(f);
		}
		return out;
	}

	private Map<String, String> friends(String memberId) {
		Map<String, String> r = s.remarks.get(memberId);
		if (r == null) {
			r = new HashMap<String, String>();
			s.remarks.put(memberId, r);
		}
		return r;
	}

	static List<String> idsOf(String csv) {
		List<String> ids = new ArrayList<String>();
		for (String id : csv.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}
}
