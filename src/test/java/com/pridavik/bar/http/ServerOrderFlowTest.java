package com.pridavik.bar.http;

import static com.pridavik.bar.activity.order.OrderScreens.pairs;
import static com.pridavik.bar.activity.order.OrderScreens.signed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pridavik.bar.ServerRule;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * RequestCommand against the server stand-in (HttpConnectionUtils → Operation → JsonBinder →
 * HttpHandler): a member registers with the SMS code, logs in and sees the order they placed; a
 * logged-in request whose sign doesn't check gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerOrderFlowTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private Context context;
	private Command got;
	private HttpHandler handler;

	@Before
	public void start() throws Exception {
		context = RuntimeEnvironment.getApplication();
		handler = new HttpHandler(context) {
			@Override
			protected void succeed(Object obj) {
				got = (Command) obj;
			}
		};
		handler.setShow(false);
	}

	@After
	public void stop() {
		ZooApplication.getInstance().setCurrentUser(null);
	}

	@Test
	public void registeredMemberLogsInAndSeesTheOrderTheyPlaced() throws Exception {
		RequestCommand rc = RequestCommand.getInstance();
		String phone = "13812345678", pwd = "secret12";
		rc.requestUserRegister(context, handler, signed(phone, pwd));
		assertEquals("4", this.<User> result(CommandKeys.USER_REGISTER).getErrorCode());

		rc.requestUserCode(context, handler, pairs("phone", phone, "typee", "1"));
		assertEquals(6, this.<CodeInfo> result(CommandKeys.USER_CODE).getRand().length());
		rc.requestUserRegister(context, handler, signed(phone, pwd));
		User registered = result(CommandKeys.USER_REGISTER);
		assertEquals(registered.getErrorMsg(), "0", registered.getErrorCode());

		rc.requestUserLogin(context, handler, signed(phone, "other123"));
		assertNull(this.<UserInfo> result(CommandKeys.USER_LOGIN).getMember());
		rc.requestUserLogin(context, handler, signed(phone, pwd));
		User member = this.<UserInfo> result(CommandKeys.USER_LOGIN).getMember();
		assertEquals(phone, member.getUsername());
		ZooApplication.getInstance().setCurrentUser(member);
		AppPrefs.setUserPwd(context, pwd);

		rc.requestBarOrderSubmit(context, handler, pairs("providerId", "1", "phoneNumber", phone, "strdesc", "靠窗", "typee", "1",
				"seatId", "103", "products", "401,1", "products", "403,1"), true);
		CartOrder placed = this.<Order> result(CommandKeys.BAR_ORDER_SUBMIT).getOrder();
		assertEquals("0", placed.getState());
		assertEquals("870", placed.getAmount());

		rc.requestOrderData(context, handler, pairs("page", "1", "rows", "6", "orderby", "asc"), true);
		OrderInfo list = result(CommandKeys.ORDER_DATA);
		assertEquals(1, list.getResultSize());
		assertEquals(placed.getOrderNo(), list.getResultlist().get(0).getOrderNo());
		assertEquals("B1 散台", list.getResultlist().get(0).getSeat().getName());

		AppPrefs.setUserPwd(context, "guess123");
		rc.requestOrderData(context, handler, pairs("page", "1"), true);
		OrderInfo forged = result(CommandKeys.ORDER_DATA);
		assertEquals("2", forged.getErrorCode());
		assertNull(forged.getResultlist());
	}

	/** Waits for the handler's succeed and returns the entity the reply was bound to. */
	@SuppressWarnings("unchecked")
	private <T> T result(int key) throws InterruptedException {
		got = null;
		for (int i = 0; i < 1000 && got == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(got);
		assertEquals(key, got._cmdKey);
		assertEquals(Command.SUCCESS, got._isSuccess);
		return (T) got._resData;
	}
}
