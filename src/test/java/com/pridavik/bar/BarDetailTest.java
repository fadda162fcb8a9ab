package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.order.OrderSeatActivity;
import com.pridavik.bar.entity.Seat;
import com.pridavik.bar.view.popupWindow.CustomShareBoard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A bar's detail opened from the home tab's bar list, for a member the app's start logged in:
 * the detail from providerApi/providerInfo, the favourite kept by the server stand-in and shown
 * again (detail and the list's most-people sort), the share board and the booking entry, whose
 * seat list puts each seat under its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class BarDetailTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void favouriteIsKeptAndShownAgain() {
		EventsScreens.logIn();
		MainActivity main = EventsScreens.main();
		final View list = main.findViewById(R.id.fragment_bar_list);
		Intent detail = bar(main, "午夜俱乐部");
		assertEquals(BarDetalisActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("barID"));
		BarDetalisActivity bar = open(detail);
		assertEquals("午夜俱乐部", text(bar, R.id.activity_bar_detalis_bar_name_tv));

		bar.findViewById(R.id.activity_bar_detalis_bar_collect_iv).performClick();
		waitForToast(bar.getString(R.string.user_favourite_success));

		// 再打开：服务端记着收藏，点一下就是取消收藏
		BarDetalisActivity again = open(detail);
		again.findViewById(R.id.activity_bar_detalis_bar_collect_iv).performClick();
		waitForToast(again.getString(R.string.user_favourite_cancel_success));
		final View collect = again.findViewById(R.id.activity_bar_detalis_bar_collect_iv);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return collect.isClickable();// 详情重新载入后才能再点
			}
		});
		collect.performClick();
		waitForToast(again.getString(R.string.user_favourite_success));

		// 人气最高：收藏过的排第一
		main.findViewById(R.id.fragment_home_top_search_filter_iv).performClick();
		((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return EventsScreens.rows(list).size() == 3 && EventsScreens.rows(list).get(0).startsWith("午夜俱乐部");
			}
		});

		again.findViewById(R.id.nav_top_right_one_btn).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		again.findViewById(R.id.activity_bar_detalis_order_tv).performClick();
		Intent booking = EventsScreens.started();
		assertEquals(OrderSeatActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals(detail.getStringExtra("barID"), booking.getStringExtra("barID"));
	}

	@Test
	public void bookingListsEachSeatUnderItsKind() {
		EventsScreens.logIn();
		BarDetalisActivity bar = open(bar(EventsScreens.main(), "蓝调酒吧"));
		// 评分是酒吧的 level 4，不是 8.5 折
		assertEquals(4f, ((RatingBar) bar.findViewById(R.id.activity_bar_detalis_bar_score_rb)).getRating(), 0f);
		bar.findViewById(R.id.activity_bar_detalis_order_tv).performClick();
		OrderSeatActivity booking = (OrderSeatActivity) StartApp.create(EventsScreens.started());
		final ExpandableListView seats = (ExpandableListView) booking.findViewById(R.id.activity_order_seat_elv);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return seats.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		ExpandableListAdapter adapter = seats.getExpandableListAdapter();
		List<String> kinds = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			kinds.add(EventsScreens.texts(adapter.getGroupView(i, false, null, seats)) + " " + ((Seat) adapter.getChild(i, 0)).getName());
		}
		assertEquals(Arrays.asList("吧台 | C1 吧台", "散台 | B1 散台", "卡座 | A1 卡座", "包厢 | VIP 包厢"), kinds);

		// 从订座页返回酒吧详情：图片管线还开着
		booking.finish();
		StartApp.destroyFinished();
		assertTrue(Fresco.hasBeenInitialized());
	}

	/** Taps the bar named name on the home tab's bars page: the Intent of its detail. */
	public static Intent bar(MainActivity main, String name) {
		((ViewPager) main.findViewById(R.id.fragment_home_vp)).setCurrentItem(1);
		View list = main.findViewById(R.id.fragment_bar_list);
		EventsScreens.waitForRows(list, 3);
		EventsScreens.tapRow(list, name);
		return EventsScreens.started();
	}

	public static BarDetalisActivity open(Intent detail) {
		final BarDetalisActivity bar = Robolectric.buildActivity(BarDetalisActivity.class, detail).setup().get();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return text(bar, R.id.activity_bar_detalis_bar_phone_tv).length() > 0;
			}
		});
		return bar;
	}

	private static void waitForToast(final String text) {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
