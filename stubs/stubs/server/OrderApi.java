package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server (part of it): orderApi (placing, listing, cancelling and refunding
 * orders), chargeApi (the payment charge and its refund; payment itself stays unpaid until
 * {@link #paid} is called, as the payment service would) and memberSalesApi (a customer manager's
 * orders and confirming consumption with the order's QR secret).
 * Order states as the screens read them: 0 unpaid, 1 paid, 2 consumed, 3 commented,
 * 4 refund asked, 8 refunded, 9 cancelled; the list's refund tab (state 4) shows 4 to 8.
 */
public class OrderApi implements BarServer.Api {

	private final Store s;

	OrderApi(Store store) {
		s = store;
	}

	@Override
	public String[] groups() {
		return new String[] { "orderApi", "chargeApi", "memberSalesApi" };
	}

	@Override
	public ObjectNode answer(String path, Req req) throws Exception {
		if (!path.matches("(orderApi/(newOrder|orderList|orderInfo|cancelOrder|refundOrder))|(chargeApi/(createCharge|refunds))"
				+ "|(memberSalesApi/(salesOrder|orderInfo|orderConsume))")) {
			return null;
		}
		ObjectNode me = s.auth(req);
		if (me == null) {
			return Store.error(Store.E_NOT_LOGGED_IN, "请先登录");
		}
		String myId = me.path("id").asText();
		if (path.startsWith("memberSalesApi/")) {
			return sales(path, req, me);
		}
		if (path.equals("orderApi/newOrder")) {
			return newOrder(req, me);
		}
		if (path.equals("orderApi/orderList")) {
			List<ObjectNode> mine = new ArrayList<ObjectNode>();
			for (ObjectNode o : s.orders) {
				int state = o.path("state").asInt();
				if (o.path("memberId").asText().equals(myId) && (req.get("state").isEmpty() || o.path("state").asText().equals(req.get("state"))
						|| (req.get("state").equals("4") && state >= 4 && state <= 8))) {
					mine.add(view(o));
				}
			}
			Store.sort(mine, Comparator.comparingLong(o -> o.path("id").asLong()), req);
			return Store.page(req, mine);
		}
		ObjectNode order = order(req.get(path.startsWith("chargeApi/createCharge") ? "order_no" : "orderId"));
		if (order == null || !order.path("memberId").asText().equals(myId)) {
			return Store.error(Store.E_NOT_FOUND, "没有这个订单");
		}
		int state = order.path("state").asInt();
		switch (path) {
		case "orderApi/orderInfo":
			return detail(order);
		case "orderApi/cancelOrder":
			if (state != 0) {
				return Store.error(Store.E_REFUSED, "订单已支付，不能取消");
			}
			order.put("state", "9");
			order.put("reason", req.get("reason"));
			return Store.ok();
		case "orderApi/refundOrder":
			if (state != 1) {
				return Store.error(Store.E_REFUSED, "订单不能退款");
			}
			order.put("state", "4");
			order.put("reason", req.get("reason"));
			return Store.ok();
		case "chargeApi/createCharge": {
			if (state != 0) {
				return Store.error(Store.E_REFUSED, "订单不是待支付");
			}
			if (new BigDecimal(req.get("amount").isEmpty() ? "-1" : req.get("amount")).compareTo(new BigDecimal(order.path("amount").asText())) != 0) {
				return Store.error(Store.E_BAD_REQUEST, "金额不符");
			}
			ObjectNode charge = Store.M.createObjectNode();
			charge.put("id", "ch_" + s.nextId());
			charge.put("object", "charge");
			charge.put("livemode", false);
			charge.put("paid", false);
			charge.put("refunded", false);
			charge.put("channel", req.get("channel"));
			charge.put("order_no", order.path("orderNo").asText());
			charge.put("client_ip", req.get("client_ip"));
			charge.put("amount", new BigDecimal(order.path("amount").asText()).movePointRight(2).intValue());
			charge.put("currency", "cny");
			charge.put("subject", req.get("subject"));
			charge.put("body", req.get("body"));
			charge.put("created", System.currentTimeMillis() / 1000);
			order.set("charge", charge);
			ObjectNode o = Store.ok();
			o.set("charge", charge);
			return o;
		}
		case "chargeApi/refunds": {
			ObjectNode refund = Store.M.createObjectNode();
			refund.put("id", "re_" + s.nextId());
			refund.put("object", "refund");
			refund.put("order_no", order.path("orderNo").asText());
			refund.put("description", req.get("reason"));
			boolean can = (state == 1 || state == 4) && order.path("charge").path("paid").asBoolean();
			refund.put("succeed", can);
			if (can) {
				refund.put("amount", order.path("charge").path("amount").asInt());
				refund.put("status", "succeeded");
				((ObjectNode) order.get("charge")).put("refunded", true);
				order.put("state", "8");
			} else {
				refund.put("status", "failed");
				refund.put("failureMsg", "订单未支付或已消费，不能退款");
			}
			ObjectNode o = Store.ok();
			o.set("refund", refund);
			return o;
		}
		default:
			return null;
		}
	}

	/** What the payment service reports once the member has paid the order's charge: the order becomes paid. */
	public boolean paid(String orderNo) {
		synchronized (s) {
			ObjectNode order = order(orderNo);
			if (order == null || order.path("state").asInt() != 0 || order.get("charge") == null) {
				return false;
			}
			((ObjectNode) order.get("charge")).put("paid", true);
			order.put("state", "1");
			return true;
		}
	}

	/**
	 * typee 1: a seat (seatId) and wines ("products" = "id,count", repeated); typee 2: an event's
	 * tickets (activityId, ticketNum) and wines. Prices come from the data; the bar's best full-cut
	 * rebate whose condition the wines meet (tickets not counted) is taken off.
	 */
	private ObjectNode newOrder(Req req, ObjectNode me) throws WriterException, IOException {
		ObjectNode bar = s.find("providers", req.get("providerId"));
		if (bar == null) {
			return Store.error(Store.E_NOT_FOUND, "没有这个酒吧");
		}
		if (req.get("phoneNumber").isEmpty()) {
			return Store.error(Store.E_BAD_REQUEST, "请填写联系电话");
		}
		String barId = bar.path("id").asText();
		ObjectNode order = Store.M.createObjectNode();
		order.put("id", s.nextId());
		order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.path("id").asText());
		order.put("memberId", me.path("id").asText());
		order.put("providerId", barId);
		order.put("typee", req.get("typee").isEmpty() ? "1" : req.get("typee"));
		order.put("phoneNumber", req.get("phoneNumber"));
		order.put("strdesc", req.get("strdesc"));
		order.put("reserveTime", req.get("reserveTime"));
		order.put("createTime", Store.now());
		order.put("state", "0");
		BigDecimal price = BigDecimal.ZERO, wines = BigDecimal.ZERO;
		if (!req.get("memberSalesId").isEmpty()) {
			ObjectNode sales = s.member(req.get("memberSalesId"));
			if (sales == null || !sales.path("providerId").asText().equals(barId)) {
				return Store.error(Store.E_NOT_FOUND, "没有这个客户经理");
			}
			order.put("memberSalesId", req.get("memberSalesId"));
		}
		if (order.path("typee").asText().equals("2")) {
			ObjectNode event = s.find("activities", req.get("activityId"));
			int num = req.getInt("ticketNum", 0);
			if (event == null || num <= 0) {
				return Store.error(Store.E_BAD_REQUEST, "请选择活动和门票数量");
			}
			int limit = event.path("limitSigns").asInt(-1);
			if (limit != -1 && s.eventView(event, null, null).path("signs").asInt() + num > limit) {
				return Store.error(Store.E_REFUSED, "报名人数已满");
			}
			order.put("activityId", event.path("id").asText());
			order.put("ticketNum", num);
			order.put("ticket", event.path("ticket").asDouble());
			price = price.add(new BigDecimal(event.path("ticket").asText("0")).multiply(BigDecimal.valueOf(num)));
		} else if (!req.get("seatId").isEmpty()) {
			ObjectNode seat = s.find("seats", req.get("seatId"));
			if (seat == null || !seat.path("providerId").asText().equals(barId)) {
				return Store.error(Store.E_NOT_FOUND, "没有这个座位");
			}
			order.put("seatId", seat.path("id").asText());
		}
		ArrayNode products = order.putArray("products");
		for (String p : req.getAll("products")) {
			String[] idCount = p.split(",");
			ObjectNode wine = s.find("products", idCount[0].trim());
			int count = idCount.length > 1 ? Integer.parseInt(idCount[1].trim()) : 0;
			if (wine == null || !wine.path("providerId").asText().equals(barId) || count <= 0) {
				return Store.error(Store.E_BAD_REQUEST, "酒水不正确：" + p);
			}
			ObjectNode line = wine.deepCopy();
			line.put("buyCount", count);
			line.put("orderCount", count);
			products.add(line);
			wines = wines.add(new BigDecimal(wine.path("price").asText("0")).multiply(BigDecimal.valueOf(count)));
		}
		price = price.add(wines);
		if (price.signum() == 0 && order.get("seatId") == null) {
			return Store.error(Store.E_BAD_REQUEST, "订单是空的");
		}
		ObjectNode seat = order.get("seatId") == null ? null : s.find("seats", order.path("seatId").asText());
		if (seat != null && price.compareTo(new BigDecimal(seat.path("spend").asText("0"))) < 0) {
			return Store.error(Store.E_REFUSED, "未达到座位最低消费");
		}
		JsonNode best = null;
		for (JsonNode cut : bar.path("rebateList")) {
			if (wines.compareTo(new BigDecimal(cut.path("condition").asText())) >= 0
					&& (best == null || cut.path("cashback").asDouble() > best.path("cashback").asDouble())) {
				best = cut;
			}
		}
		BigDecimal amount = price;
		if (best != null) {
			order.set("orderRebate", best.deepCopy());
			amount = price.subtract(new BigDecimal(best.path("cashback").asText()));
		}
		order.put("price", price.stripTrailingZeros().toPlainString());
		order.put("amount", amount.stripTrailingZeros().toPlainString());
		String secret = Store.sign(order.path("orderNo").asText(), String.valueOf(s.random.nextLong())).substring(0, 8);
		order.put("secret", secret);
		order.put("bitMatrix", "qrcode/" + order.path("orderNo").asText() + ".png");
		s.files.put(order.path("bitMatrix").asText(), qrPng("orderNo=" + order.path("orderNo").asText() + "&orderSecret=" + secret));
		s.orders.add(order);
		ObjectNode o = Store.ok();
		o.set("order", view(order));
		return o;
	}

	private ObjectNode sales(String path, Req req, ObjectNode me) {
		String myId = me.path("id").asText();
		if (!me.path("typee").asText().equals("2") || !req.get("memberSalesId").equals(myId)) {
			return Store.error(Store.E_REFUSED, "不是客户经理");
		}
		if (path.equals("memberSalesApi/salesOrder")) {
			List<ObjectNode> mine = new ArrayList<ObjectNode>();
			for (int i = s.orders.size() - 1; i >= 0; i--) {
				ObjectNode o = s.orders.get(i);
				if (o.path("memberSalesId").asText().equals(myId)) {
					mine.add(view(o));
				}
			}
			return Store.page(req, mine);
		}
		ObjectNode order = order(req.get("orderId"));
		if (order == null || !(order.path("memberSalesId").asText().equals(myId)
				|| order.path("providerId").asText().equals(me.path("providerId").asText()))) {
			return Store.error(Store.E_NOT_FOUND, "没有这个订单");
		}
		if (path.equals("memberSalesApi/orderInfo")) {
			return detail(order);
		}
		if (!order.path("secret").asText().equals(req.get("orderSecret"))) {
			return Store.error(Store.E_REFUSED, "订单密码错误");
		}
		if (order.path("state").asInt() != 1) {
			return Store.error(Store.E_REFUSED, "订单不是已支付待消费");
		}
		order.put("state", "2");
		order.put("consumeTime", Store.now());
		order.put("consumeSalesId", myId);
		return Store.ok();
	}

	ObjectNode order(String orderNo) {
		for (ObjectNode o : s.orders) {
			if (o.path("orderNo").asText().equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	/** An order as CartOrder binds it: its bar, seat, event, member and manager filled in. */
	private ObjectNode view(ObjectNode order) {
		ObjectNode v = order.deepCopy();
		v.remove("secret");
		v.remove("products");
		v.remove("charge");
		ObjectNode bar = s.find("providers", order.path("providerId").asText());
		if (bar != null) {
			ObjectNode b = bar.deepCopy();
			b.remove("rebateList");
			b.remove("imageList");
			v.set("provider", b);
		}
		if (order.has("seatId")) {
			v.set("seat", s.find("seats", order.path("seatId").asText()));
		}
		if (order.has("activityId")) {
			v.set("activity", s.eventView(s.find("activities", order.path("activityId").asText()), null, null));
		}
		ObjectNode member = s.member(order.path("memberId").asText());
		if (member != null) {
			v.set("member", s.memberView(member, null));
		}
		if (order.has("memberSalesId")) {
			v.set("memberSales", s.memberView(s.member(order.path("memberSalesId").asText()), null));
		}
		return v;
	}

	private ObjectNode detail(ObjectNode order) {
		ObjectNode o = Store.ok();
		o.set("order", view(order));
		o.set("memberProductList", order.path("products").deepCopy());
		return o;
	}

	private static byte[] qrPng(String text) throws WriterException, IOException {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
