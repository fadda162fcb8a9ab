package com.pridavik.bar.activity.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pridavik.bar.BarDetailTest;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.qrcode.CaptureActivity;
import com.pridavik.bar.activity.qrcode.CaptureDecodeTest;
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
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
	public static User login(String phone, String pwd, boolean register) {
		if (register) {
			post("memberApi/sendSms", CommandKeys.USER_CODE, CodeInfo.class, pairs("phone", phone, "typee", "1"));
			post("memberApi/registerMember", CommandKeys.USER_REGISTER, User.class, signed(phone, pwd));
		}
		User user = ((UserInfo) post("memberApi/login", CommandKeys.USER_LOGIN, UserInfo.class, signed(phone, pwd))).getMember();
		assertNotNull(phone, user);
		ZooApplication.getInstance().setCurrentUser(user);
		AppPrefs.setUserAcct(RuntimeEnvironment.getApplication(), phone);
		AppPrefs.setUserPwd(RuntimeEnvironment.getApplication(), pwd);
		return user;
	}

	/** As RegisterActivity and UserLoginActivity send them. */
	public static List<NameValuePair> signed(String username, String password) {
		long stamp = System.currentTimeMillis();
		return pairs("password", password, "typee", "1", "username", username, "stamp", stamp + "", "secret",
				CommonUtil.generateSign(new String[] { stamp + "", username, password }));
	}

	public static List<NameValuePair> pairs(String... nv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) {
			list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		}
		return list;
	}

	private static Object post(String path, int key, Class<?> type, List<NameValuePair> params) {
		return answer(handler -> new HttpConnectionUtils(handler).post(RuntimeEnvironment.getApplication(), ServerUrls.baseUrl + path, key, params, type, 1, ""))._resData;
	}

	/** Sends a request with a handler that keeps the server's answer, and waits for the answer. */
	public static Command answer(Consumer<HttpHandler> request) {
		final Command[] got = new Command[1];
		HttpHandler handler = new HttpHandler(RuntimeEnvironment.getApplication()) {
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

	public interface Check {
		boolean done();
	}

	/** Runs the main looper and lets the server's answers come in until check is done. */
	public static void waitFor(Check check) {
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

	/**
	 * The order screen of the member logged in last, reached as BookingTest books: the app's start,
	 * the home tab's bar 蓝调酒吧, its detail's booking button, the bar counter C1 (no minimum spend)
	 * and one of the first wine.
	 */
	protected static OrderSubmitActivity orderScreen() throws Exception {
		BarDetalisActivity bar = BarDetailTest.open(BarDetailTest.bar(AccountJobsTest.main(), "蓝调酒吧"));
		bar.findViewById(R.id.activity_bar_detalis_order_tv).performClick();
		OrderSeatActivity seats = next(OrderSeatActivity.class);
		final ExpandableListView seatList = (ExpandableListView) seats.findViewById(R.id.activity_order_seat_elv);
		waitFor(() -> seatList.getExpandableListAdapter().getGroupCount() > 0);
		seatList.getExpandableListAdapter().getChildView(0, 0, false, null, seatList).findViewById(R.id.adapter_seat_item_rl).performClick();
		seats.findViewById(R.id.activity_order_seat_submit_btn).performClick();
		BarWineActivity wines = next(BarWineActivity.class);
		ListView wineList = (ListView) wines.findViewById(R.id.activity_order_wine_right_lv);
		int row = firstWine(wineList);
		wineList.getAdapter().getView(row, null, wineList).findViewById(R.id.adapter_bar_wine_item_add_iv).performClick();
		wines.findViewById(R.id.activity_order_wine_submit_btn).performClick();
		return next(OrderSubmitActivity.class);
	}

	/** The scanner reads text from a camera frame, as CaptureDecodeTest feeds it one. */
	protected static void scan(CaptureActivity scanner, String text) throws Exception {
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
		Point size = scanner.getCameraManager().getCameraResolution();
		Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
		shadowOf(camera).invokePreviewCallback(CaptureDecodeTest.frameWithCode(text, size.x, size.y));
	}

	/** The text of the order's QR code (the image the server stand-in serves), as a scanner reads it. */
	protected static String code(CartOrder order) throws Exception {
		BufferedImage code = ImageIO.read(new URL(ServerUrls.baseUrl + order.getBitMatrix()));
		int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/**
	 * A member's order at 蓝调酒吧, paid, and confirmed consumed by the bar's manager with the order's
	 * QR code; then the member is logged in again.
	 */
	protected void consumedOrder(String phone) throws Exception {
		login(phone, "secret12", true);
		final CartOrder order = placeOrder(phone, "104", "401,2").getOrder();
		pay(order);
		String secret = code(order).split("orderSecret=")[1];
		User manager = login(EventsScreens.ACCOUNT, EventsScreens.PASSWORD, false);
		answer(handler -> RequestCommand.getInstance().requestConfirmCustomerOrder(context, handler,
				pairs("orderId", order.getOrderNo(), "orderSecret", secret, "memberSalesId", manager.getId()), true));
		login(phone, "secret12", false);
	}

	/** The row of the first wine in the wine screen's list, once the list has loaded. */
	protected static int firstWine(final ListView wineList) {
		waitFor(() -> wineList.getAdapter() != null && wineList.getAdapter().getCount() > 0);
		int row = 0;
		while (!(wineList.getAdapter().getItem(row) instanceof Wine)) {
			row++;
		}
		return row;
	}
}
