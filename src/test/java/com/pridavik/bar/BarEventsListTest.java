package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.view.ui.SearchView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's events page (BarEventsFragment, HomeFragment's first page) against the server
 * stand-in: the events of the data file, a search by keyword, pull down to refresh, pull up for
 * the next page, a tap opening the event's detail; the detail, opened from the home tab, shows
 * how the event is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BarEventsListTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void listsSearchesPagesAndOpensAnEvent() {
		EventsScreens.logIn();
		MainActivity home = EventsScreens.main();// 首页的第一页就是活动列表
		final View list = home.findViewById(R.id.fragment_bar_events_list_lv);
		EventsScreens.waitForRows(list, 3);// 三行一页，数据里正好三个活动

		SearchView search = (SearchView) home.findViewById(R.id.fragment_bar_events_search_et);
		search.getEditable().append("爵士");
		EditText edit = findEdit(search);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		EventsScreens.waitForRows(list, 1);
		assertTrue(EventsScreens.rows(list).get(0).contains("周五爵士之夜"));

		search.getEditable().clear();
		EventsScreens.pull(list, true);// 下拉：从第一页重新取
		EventsScreens.waitForRows(list, 3);
		List<String> firstPage = EventsScreens.rows(list);
		EventsScreens.pull(list, false);// 上拉：第二页为空，列表不变
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return !((com.pridavik.bar.view.ui.refresh.PullToRefreshListView) list).isRefreshing();
			}
		});
		assertEquals(firstPage, EventsScreens.rows(list));
		assertEquals(View.GONE, home.findViewById(R.id.fragment_bar_events_no_data).getVisibility());

		EventsScreens.tapRow(list, 1);
		Intent detail = EventsScreens.started();
		assertEquals(BarEventsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(firstPage.get(0).contains(nameOf(detail.getStringExtra("eventID"))));
	}

	@Test
	public void anEventsDetailShowsHowItIsPaid() {
		EventsScreens.logIn();
		BarEventsDetailActivity detail = EventsScreens.event(EventsScreens.main(), "周五爵士之夜");
		assertEquals("在线支付", ((TextView) detail.findViewById(R.id.activity_bar_events_detail_pay_way_tv)).getText().toString());
	}

	private static String nameOf(String id) {
		return id.equals("501") ? "周五爵士之夜" : id.equals("502") ? "跨年电音派对" : "民谣分享会";
	}

	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
