package com.pridavik.bar.activity.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.CartOrder;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the order screens' tests share: the server stand-in on loopback, a member logged in as the
 * login screen leaves one (ZooApplication's current user, AppPrefs' account and password), the app
 * started for that member, and screens built from the Intents the app starts.
 */
public abstract class OrderScreens {

	@Rule
	public final ServerRule server = new ServerRule();
	protected Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		ZooApplication.getInstance().setCurrentUser(null);
	}

	/** Registers the phone with the SMS code the server sends (unless registered) and logs in. */
	protected User login(String phone, String pwd, boolean register) {
		if (register) {
			post("memberApi/sendSms", CommandKeys.USER_CODE, CodeInfo.class, pairs("phone", phone, "typee", "1"));
			post("memberApi/registerMember", CommandKeys.USER_REGISTER, User.class, signed(phone, pwd));
		}
		User user = ((UserInfo) post("memberApi/login", CommandKeys.USER_LOGIN, UserInfo.class, signed(phone, pwd))).getMember();
		assertNotNull(phone, user);
		ZooApplication.getInstance().setCurrentUser(user);
		AppPrefs.setUserAcct(context, phone);
		AppPrefs.setUserPwd(context, pwd);
		return user;
	}

	private static List<NameValuePair> signed(String username, String password) {
		long stamp = System.currentTimeMillis();
		return pairs("password", password, "typee", "1", "username", username, "stamp", stamp + "", "secret",
				CommonUtil.generateSign(new String[] { stamp + "", username, password }));
	}

	protected static List<NameValuePair> pairs(String... nv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) {
			list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		}
		return list;
	}

	private Object post(String path, int key, Class<?> type, List<NameValuePair> params) {
		return answer(handler -> new HttpConnectionUtils(handler).post(context, ServerUrls.baseUrl + path, key, params, type, 1, ""))._resData;
	}

	/** Sends a request with a handler that keeps the server's answer, and waits for the answer. */
	protected Command answer(Consumer<HttpHandler> request) {
		final Command[] got = new Command[1];
		HttpHandler handler = new HttpHandler(context) {
			@Override
			protected void succeed(Object obj) {
				got[0] = (Command) obj;
			}
		};
		handler.setShow(false);
		request.accept(handler);
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/** Places an order for the member logged in, through RequestCommand as OrderSubmitActivity does. */
	protected Order placeOrder(String phone, String seatId, String... products) {
		return placeOrder(pairs("providerId", "1", "phoneNumber", phone, "strdesc", "", "typee", "1", "seatId", seatId), products);
	}

	protected Order placeOrder(List<NameValuePair> params, String... products) {
		for (String product : products) {
			params.add(new BasicNameValuePair("products", product));
		}
		Order order = (Order) answer(handler -> RequestCommand.getInstance().requestBarOrderSubmit(context, handler, params, true))._resData;
		assertNotNull("error " + order.getErrorCode(), order.getOrder());
		return order;
	}

	/** Creates the order's charge as OrderPayActivity asks for it, and has the payment service report it paid. */
	protected void pay(CartOrder order) {
		answer(handler -> RequestCommand.getInstance().requestPayOrder(context, handler, pairs("channel", "alipay", "amount", order.getAmount(),
				"client_ip", "127.0.0.1", "order_no", order.getOrderNo(), "subject", order.getOrderNo(), "body", order.getOrderNo()), true));
		assertTrue(server.get().paid(order.getOrderNo()));
	}

	/**
	 * The main screen the app's start opens for the member logged in last (its stored account), on
	 * its cart tab (酒车) as the member taps it, once its first page (all orders) lists an order.
	 */
	protected static MainActivity cartTab() throws Exception {
		final MainActivity main = AccountJobsTest.main();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();// Robolectric keeps the start of MainActivity among the starts for a result too
		EventsScreens.tab(main, R.string.cart);
		waitFor(() -> main.findViewById(R.id.fragment_cart_item_lv) != null && firstRowState(main).length() > 0);
		return main;
	}

	/** The state the cart's first order shows; "" while the page lists none. */
	protected static CharSequence firstRowState(Activity main) {
		ListView rows = orders(main);
		if (rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount()) {
			return "";
		}
		return ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_cart_item_state_tv)).getText();
	}

	/** The cart tab's first page, all orders; position 1 is the first order (0 is the list's header). */
	protected static ListView orders(Activity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.fragment_cart_item_lv)).getRefreshableView();
	}

	/** The first order's detail, as a tap on its cart row opens it, once it has loaded the order from the server. */
	protected static OrderDetailActivity firstOrderDetail(Activity main) {
		orders(main).performItemClick(null, 1, 0);
		final OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor(() -> detail.detailInfo != null);
		return detail;
	}

	protected interface Check {
		boolean done();
	}

	/** Runs the main looper and lets the server's answers come in until check is done. */
	protected static void waitFor(Check check) {
		long end = System.currentTimeMillis() + 15000;
		while (!check.done()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen did not go on");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The next screen the app started, built from that Intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return open(type, intent);
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
