package com.pridavik.bar.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;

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

import stubs.server.BarServer;

/**
 * The app's request path (HttpConnectionUtils → Operation → JsonBinder → HttpHandler) against the
 * server stand-in, with the URLs, parameters, signs and entity classes RequestCommand uses: a member
 * registers with the SMS code, logs in and sees the order they placed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerOrderFlowTest {

	private BarServer server;
	private Context context;

	@Before
	public void start() throws Exception {
		server = new BarServer();
		server.start(0);
		ServerUrls.baseUrl = server.baseUrl();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void registeredMemberLogsInAndSeesTheOrderTheyPlaced() throws Exception {
		String phone = "13812345678", pwd = "secret12";
		BaseEntity noCode = call("memberApi/registerMember", CommandKeys.USER_REGISTER, User.class, signed(phone, pwd));
		assertEquals("4", noCode.getErrorCode());

		CodeInfo code = call("memberApi/sendSms", CommandKeys.USER_CODE, CodeInfo.class, pairs("phone", phone, "typee", "1"));
		assertEquals(6, code.getRand().length());
		User registered = call("memberApi/registerMember", CommandKeys.USER_REGISTER, User.class, signed(phone, pwd));
		assertEquals("0", registered.getErrorCode());

		assertNull(call("memberApi/login", CommandKeys.USER_LOGIN, UserInfo.class, signed(phone, "other123")).getMember());
		UserInfo login = call("memberApi/login", CommandKeys.USER_LOGIN, UserInfo.class, signed(phone, pwd));
		assertEquals(phone, login.getMember().getUsername());
		String memberId = login.getMember().getId();

		List<NameValuePair> order = pairs("providerId", "1", "phoneNumber", phone, "strdesc", "靠窗", "typee", "1", "seatId", "103",
				"products", "401,1", "products", "403,1");
		Order placed = call("orderApi/newOrder", CommandKeys.BAR_ORDER_SUBMIT, Order.class, loggedIn(order, memberId, phone, pwd));
		assertEquals("0", placed.getOrder().getState());
		assertEquals("870", placed.getOrder().getAmount());

		OrderInfo list = call("orderApi/orderList", CommandKeys.ORDER_DATA, OrderInfo.class,
				loggedIn(pairs("page", "1", "rows", "6", "orderby", "asc"), memberId, phone, pwd));
		assertEquals(1, list.getResultSize());
		assertEquals(placed.getOrder().getOrderNo(), list.getResultlist().get(0).getOrderNo());
		assertEquals("B1 散台", list.getResultlist().get(0).getSeat().getName());

		OrderInfo forged = call("orderApi/orderList", CommandKeys.ORDER_DATA, OrderInfo.class,
				loggedIn(pairs("page", "1"), memberId, phone, "guess123"));
		assertEquals("2", forged.getErrorCode());
		assertNull(forged.getResultlist());
	}

	/** As RegisterActivity and UserLoginActivity send them. */
	private static List<NameValuePair> signed(String username, String password) {
		long stamp = System.currentTimeMillis();
		return pairs("password", password, "typee", "1", "username", username, "stamp", stamp + "", "secret",
				CommonUtil.generateSign(new String[] { stamp + "", username, password }));
	}

	/** As RequestCommand.dealLoginedLogin adds them. */
	private static List<NameValuePair> loggedIn(List<NameValuePair> params, String memberId, String username, String password) {
		long stamp = System.currentTimeMillis();
		params.addAll(pairs("memberId", memberId, "username", username, "password", password, "stamp", stamp + "", "secret",
				CommonUtil.generateSign(new String[] { stamp + "", username, password })));
		return params;
	}

	private static List<NameValuePair> pairs(String... nv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) {
			list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		}
		return list;
	}

	/** Posts as RequestCommand does (ServerUrls.baseUrl + path, json_target) and returns the bound entity. */
	@SuppressWarnings("unchecked")
	private <T extends BaseEntity> T call(String path, int key, Class<T> type, List<NameValuePair> params) throws InterruptedException {
		final Command[] got = new Command[1];
		HttpHandler handler = new HttpHandler(context) {
			@Override
			protected void succeed(Object obj) {
				got[0] = (Command) obj;
			}
		};
		handler.setShow(false);
		new HttpConnectionUtils(handler).post(context, ServerUrls.baseUrl + path, key, params, type, 1, "");
		for (int i = 0; i < 1000 && got[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(path, got[0]);
		assertEquals(key, got[0]._cmdKey);
		assertEquals(Command.SUCCESS, got[0]._isSuccess);
		return (T) got[0]._resData;
	}
}
