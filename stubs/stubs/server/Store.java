package stubs.server;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's server (part of it): the server's state. Seeded from server-data.json
 * (bars, seats, wines, customer managers, red packets, events, artists, client versions); the
 * managers' chat accounts and the events' chat groups are made on the chat service; members,
 * SMS codes, favourites, orders, comments, photos, suggestions and error logs are kept here.
 */
public class Store {

	public static final ObjectMapper M = new ObjectMapper();

	public static final int E_BAD_REQUEST = 1;
	public static final int E_NOT_LOGGED_IN = 2;
	public static final int E_NOT_FOUND = 3;
	public static final int E_REFUSED = 4;

	final ObjectNode data;
	final List<ObjectNode> members = new ArrayList<ObjectNode>();
	/** member id -> password. */
	final Map<String, String> passwords = new HashMap<String, String>();
	/** phone + "/" + typee -> SMS code sendSms issued. */
	final Map<String, String> codes = new HashMap<String, String>();
	final List<ObjectNode> collects = new ArrayList<ObjectNode>();
	final List<ObjectNode> orders = new ArrayList<ObjectNode>();
	final List<ObjectNode> coupons = new ArrayList<ObjectNode>();
	final List<ObjectNode> comments = new ArrayList<ObjectNode>();
	final List<ObjectNode> photos = new ArrayList<ObjectNode>();
	/** member id -> (friend's member id -> remark name). */
	final Map<String, Map<String, String>> remarks = new HashMap<String, Map<String, String>>();
	final List<ObjectNode> suggestions = new ArrayList<ObjectNode>();
	final List<ObjectNode> errorLogs = new ArrayList<ObjectNode>();
	/** Uploaded images and generated QR codes by path. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Random random = new Random();
	private long seq = 1000;

	public Store() {
		try (InputStream in = Store.class.getResourceAsStream("server-data.json")) {
			data = (ObjectNode) M.readTree(in);
		} catch (IOException e) {
			throw new IllegalStateException("server-data.json", e);
		}
		// 客户经理是可登录的会员（typee 2），密码在数据文件里
		for (JsonNode m : data.path("managers")) {
			ObjectNode member = newMember(m.path("username").asText(), m.path("password").asText(), "2");
			Iterator<Map.Entry<String, JsonNode>> it = m.fields();
			while (it.hasNext()) {
				Map.Entry<String, JsonNode> e = it.next();
				if (!e.getKey().equals("password")) {
					member.set(e.getKey(), e.getValue());
				}
			}
			try {
				// 经理的聊天账号（账号名是会员 id），和注册时一样开好
				EMChatManager.getInstance().createAccountOnServer(member.path("id").asText(), m.path("password").asText());
			} catch (EaseMobException e) {
			}
		}
		// 活动的聊天群在聊天服务上建好，会员从活动详情加入
		for (JsonNode e : data.path("activities")) {
			if (!e.path("groupId").asText().isEmpty()) {
				EMGroupManager.getInstance().createGroupOnServer(e.path("groupId").asText(), e.path("name").asText());
			}
		}
	}

	// ---------- answers ----------

	public static ObjectNode ok() {
		ObjectNode o = M.createObjectNode();
		o.put("errorCode", 0);
		return o;
	}

	public static ObjectNode error(int code, String msg) {
		ObjectNode o = M.createObjectNode();
		o.put("errorCode", code);
		o.put("errorMsg", msg);
		return o;
	}

	/** {page, resultSize, resultlist} of the request's page ("page" from 1, "rows" a page). */
	static ObjectNode page(Req req, List<? extends JsonNode> all) {
		int rows = req.getInt("rows", 10);
		int page = Math.max(1, req.getInt("page", 1));
		if (rows <= 0) {
			rows = 10;
		}
		ObjectNode o = ok();
		o.put("page", page);
		o.put("resultSize", all.size());
		ArrayNode list = o.putArray("resultlist");
		for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
			list.add(all.get(i));
		}
		return o;
	}

	// ---------- ids, time, signs ----------

	synchronized String nextId() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The app's CommonUtil.generateSign, done again here: MD5 (lower hex) of the parts joined in order. */
	static String sign(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(p == null ? "" : p);
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether secret signs stamp, username and password as the app signs them. */
	static boolean signed(Req req) {
		String secret = req.get("secret");
		return !secret.isEmpty() && secret.equals(sign(req.get("stamp"), req.get("username"), req.get("password")));
	}

	/**
	 * The member a logged-in request's signed parameters (memberId, username, password, stamp,
	 * secret) name, or null when they are missing or don't check.
	 */
	ObjectNode auth(Req req) {
		ObjectNode m = member(req.get("memberId"));
		if (m == null || !m.path("username").asText().equals(req.get("username"))
				|| !req.get("password").equals(passwords.get(req.get("memberId"))) || !signed(req)) {
			return null;
		}
		return m;
	}

	// ---------- members ----------

	ObjectNode newMember(String username, String password, String typee) {
		ObjectNode m = M.createObjectNode();
		String id = nextId();
		m.put("id", id);
		m.put("username", username);
		m.put("phoneNumber", username);
		m.put("nickName", username);
		m.put("typee", typee);
		m.put("sex", "0");
		m.put("age", "0");
		m.put("headUrl", "images/head.png");
		m.put("createTime", now());
		members.add(m);
		passwords.put(id, password);
		return m;
	}

	/** 新会员得到数据文件里的红包 */
	void giveRedPackets(String memberId) {
		for (JsonNode packet : data.path("redPackets")) {
			ObjectNode c = packet.deepCopy();
			c.put("packetId", packet.path("id").asText());
			c.put("id", nextId());
			c.put("memberId", memberId);
			c.put("state", "0");
			coupons.add(c);
		}
	}

	/** Orders that hold their seat or tickets: not cancelled (9) nor refunded (8). */
	static boolean live(ObjectNode order) {
		int state = order.path("state").asInt();
		return state != 8 && state != 9;
	}

	ObjectNode member(String id) {
		for (ObjectNode m : members) {
			if (m.path("id").asText().equals(id)) {
				return m;
			}
		}
		return null;
	}

	ObjectNode memberByName(String username) {
		for (ObjectNode m : members) {
			if (m.path("username").asText().equals(username)) {
				return m;
			}
		}
		return null;
	}

	/** A member as others see it, with the counts the profile shows and, for viewer, their remark. */
	ObjectNode memberView(ObjectNode m, String viewerId) {
		ObjectNode v = m.deepCopy();
		String id = m.path("id").asText();
		v.put("collectSum", countCollects(id, null));
		v.put("activitySum", myActivities(id).size());
		int couponSum = 0;
		for (ObjectNode c : coupons) {
			if (c.path("memberId").asText().equals(id) && c.path("state").asText().equals("0")) {
				couponSum++;
			}
		}
		v.put("couponSum", couponSum);
		Map<String, String> r = viewerId == null ? null : remarks.get(viewerId);
		if (r != null && r.get(id) != null) {
			v.put("remarkName", r.get(id));
		}
		return v;
	}

	// ---------- catalogue ----------

	ObjectNode find(String list, String id) {
		for (JsonNode n : data.path(list)) {
			if (n.path("id").asText().equals(id)) {
				return (ObjectNode) n;
			}
		}
		return null;
	}

	List<ObjectNode> where(String list, String field, String value) {
		List<ObjectNode> out = new ArrayList<ObjectNode>();
		for (JsonNode n : data.path(list)) {
			if (value == null || n.path(field).asText().equals(value)) {
				out.add((ObjectNode) n);
			}
		}
		return out;
	}

	/** A bar as the app shows it: with its distance from lat/lon and the member's favourite state. */
	ObjectNode barView(ObjectNode bar, Req req, ObjectNode member) {
		ObjectNode v = barView(bar, member);
		double lat = req.getDouble("lat", 0), lon = req.getDouble("lon", 0);
		if (v != null && (lat != 0 || lon != 0)) {
			v.put("range", String.valueOf(Math.round(distance(lat, lon, bar.path("lat").asDouble(), bar.path("lon").asDouble()))));
		}
		return v;
	}

	/** A bar with the member's favourite state and its favourite count. */
	ObjectNode barView(ObjectNode bar, ObjectNode member) {
		if (bar == null) {
			return null;
		}
		ObjectNode v = bar.deepCopy();
		v.remove("rebateList");
		v.remove("imageList");
		v.put("collect", member != null && collected(member.path("id").asText(), "1", bar.path("id").asText()) ? "1" : "0");
		v.put("collectSum", countCollects(null, "1", bar.path("id").asText()));
		return v;
	}

	/** An event as the app shows it: with its bar, sign-ups, favourites and the member's favourite state. */
	ObjectNode eventView(ObjectNode event, ObjectNode member, Req req) {
		if (event == null) {
			return null;
		}
		ObjectNode v = event.deepCopy();
		v.remove("imageList");
		ObjectNode bar = find("providers", event.path("providerId").asText());
		if (bar != null) {
			v.set("provider", req == null ? barView(bar, member) : barView(bar, req, member));
			v.put("barName", bar.path("name").asText());
			v.put("barAddr", bar.path("addr").asText());
		}
		int signs = 0;
		for (ObjectNode o : orders) {
			if (o.path("activityId").asText().equals(event.path("id").asText()) && live(o)) {
				signs += o.path("ticketNum").asInt();
			}
		}
		v.put("signs", signs);
		v.put("collectSum", String.valueOf(countCollects(null, "2", event.path("id").asText())));
		v.put("collect", member != null && collected(member.path("id").asText(), "2", event.path("id").asText()) ? "1" : "0");
		return v;
	}

	/** Events the member signed up for (live ticket orders). */
	List<ObjectNode> myActivities(String memberId) {
		List<ObjectNode> out = new ArrayList<ObjectNode>();
		for (ObjectNode o : orders) {
			ObjectNode e = find("activities", o.path("activityId").asText());
			if (e != null && o.path("memberId").asText().equals(memberId) && live(o) && !out.contains(e)) {
				out.add(e);
			}
		}
		return out;
	}

	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Whether text holds keyword (empty keyword: always). */
	static boolean matches(JsonNode n, String keyword, String... fields) {
		if (keyword.isEmpty()) {
			return true;
		}
		for (String f : fields) {
			if (n.path(f).asText().contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	static <T extends JsonNode> void sort(List<T> list, Comparator<T> by, Req req) {
		list.sort("desc".equalsIgnoreCase(req.get("orderby")) ? by.reversed() : by);
	}

	// ---------- favourites (typee 1 bar, 2 event) ----------

	boolean collected(String memberId, String typee, String targetId) {
		return collect(memberId, typee, targetId) != null;
	}

	ObjectNode collect(String memberId, String typee, String targetId) {
		for (ObjectNode c : collects) {
			if (c.path("memberId").asText().equals(memberId) && c.path("typee").asText().equals(typee)
					&& c.path("targetId").asText().equals(targetId)) {
				return c;
			}
		}
		return null;
	}

	int countCollects(String memberId, String typee) {
		int n = 0;
		for (ObjectNode c : collects) {
			if ((memberId == null || c.path("memberId").asText().equals(memberId)) && (typee == null || c.path("typee").asText().equals(typee))) {
				n++;
			}
		}
		return n;
	}

	int countCollects(String memberId, String typee, String targetId) {
		int n = 0;
		for (ObjectNode c : collects) {
			if ((memberId == null || c.path("memberId").asText().equals(memberId)) && c.path("typee").asText().equals(typee)
					&& c.path("targetId").asText().equals(targetId)) {
				n++;
			}
		}
		return n;
	}

	// ---------- files ----------

	/** Keeps an uploaded image and returns the path it is served under. */
	String saveFile(String folder, byte[] content) {
		String path = "upload/" + folder + "/" + nextId() + ".png";
		files.put(path, content);
		return path;
	}

	byte[] file(String path) {
		return files.get(path);
	}
}
