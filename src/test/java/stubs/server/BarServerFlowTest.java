package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server stand-in over HTTP, with the form posts RequestCommand sends and the replies bound to
 * the app's entities as JsonBinder binds them: a member registers with the SMS code, logs in and
 * sees the order they placed.
 */
public class BarServerFlowTest {

	private static final ObjectMapper BINDER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private BarServer server;

	@Before
	public void start() throws Exception {
		server = new BarServer();
		server.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void registeredMemberLogsInAndSeesTheOrderTheyPlaced() throws Exception {
		String phone = "13812345678", pwd = "secret12";
		BaseEntity early = post("memberApi/registerMember", BaseEntity.class, signed(phone, pwd));
		assertEquals("4", early.getErrorCode());

		CodeInfo code = post("memberApi/sendSms", CodeInfo.class, pairs("phone", phone, "typee", "1"));
		assertEquals(6, code.getRand().length());
		User registered = post("memberApi/registerMember", User.class, signed(phone, pwd));
		assertEquals("0", registered.getErrorCode());

		UserInfo wrong = post("memberApi/login", UserInfo.class, signed(phone, "other123"));
		assertEquals(null, wrong.getMember());
		UserInfo login = post("memberApi/login", UserInfo.class, signed(phone, pwd));
		String memberId = login.getMember().getId();
		assertEquals(phone, login.getMember().getUsername());

		List<NameValuePair> order = pairs("providerId", "1", "phoneNumber", phone, "strdesc", "靠窗", "typee", "1", "seatId", "103",
				"products", "401,1", "products", "403,1");
		Order placed = post("orderApi/newOrder", Order.class, loggedIn(order, memberId, phone, pwd));
		assertEquals("0", placed.getOrder().getState());
		assertEquals("920", placed.getOrder().getPrice());
		assertEquals("870", placed.getOrder().getAmount());

		OrderInfo list = post("orderApi/orderList", OrderInfo.class, loggedIn(pairs("page", "1", "rows", "6", "orderby", "asc"), memberId, phone, pwd));
		assertEquals(1, list.getResultSize());
		assertEquals(placed.getOrder().getOrderNo(), list.getResultlist().get(0).getOrderNo());
		assertEquals("B1 散台", list.getResultlist().get(0).getSeat().getName());

		OrderInfo forged = post("orderApi/orderList", OrderInfo.class, loggedIn(pairs("page", "1"), memberId, phone, "guess123"));
		assertEquals("2", forged.getErrorCode());
		assertEquals(null, forged.getResultlist());
	}

	private static List<NameValuePair> pairs(String... nv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) {
			list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		}
		return list;
	}

	/** As RegisterActivity and UserLoginActivity send them. */
	private static List<NameValuePair> signed(String username, String password) throws Exception {
		long stamp = System.currentTimeMillis();
		return pairs("password", password, "typee", "1", "username", username, "stamp", stamp + "", "secret", md5(stamp + username + password));
	}

	/** As RequestCommand.dealLoginedLogin adds them. */
	private static List<NameValuePair> loggedIn(List<NameValuePair> params, String memberId, String username, String password) throws Exception {
		long stamp = System.currentTimeMillis();
		params.addAll(pairs("memberId", memberId, "username", username, "password", password, "stamp", stamp + "", "secret",
				md5(stamp + username + password)));
		return params;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	private <T> T post(String path, Class<T> type, List<NameValuePair> params) throws Exception {
		HttpPost post = new HttpPost(server.baseUrl() + path);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		String json = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
		T value = BINDER.readValue(json, type);
		assertNotNull(json, value);
		assertTrue(json, json.startsWith("{"));
		return value;
	}
}
