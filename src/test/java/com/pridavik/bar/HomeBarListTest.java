package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.view.ui.SearchView;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab's bar page (BarFragment in HomeFragment's pager) from the app's start against the
 * server stand-in: the bars of the data file, the sort menu (most people, nearest), pull up for the
 * next page, pull down to refresh, the search box by keyword and its refusal of an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBarListTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private View list;
	private MainActivity main;

	@Before
	public void startAtTheBarPage() throws Exception {
		// 定位（UpdateLoctionService 写入的位置）在广州老码头附近：最近的是 3，再是 1、2
		AppConstants.latitude = 23.12;
		AppConstants.longitude = 113.33;
		RuntimeEnvironment.getApplication().getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
		StartApp.launch();
		main = (MainActivity) StartApp.next();
		((ViewPager) main.findViewById(R.id.fragment_home_vp)).setCurrentItem(1);
		list = main.findViewById(R.id.fragment_bar_list);
	}

	@Test
	public void sortsPagesRefreshesAndSearches() {
		waitFor(Arrays.asList("蓝调酒吧", "午夜俱乐部", "老码头小酒馆"));// 人气最高：都没人收藏，按数据顺序

		sortBy(1);// 距离最近
		waitFor(Arrays.asList("老码头小酒馆", "蓝调酒吧", "午夜俱乐部"));

		EventsScreens.pull(list, false);// 上拉：第二页为空，列表不变
		waitForRefreshDone();
		assertEquals(Arrays.asList("老码头小酒馆", "蓝调酒吧", "午夜俱乐部"), names());

		search("码头");
		waitFor(Arrays.asList("老码头小酒馆"));
		((SearchView) main.findViewById(R.id.fragment_bar_top_search_et)).getEditable().clear();
		EventsScreens.pull(list, true);// 下拉：从第一页重新取
		waitFor(Arrays.asList("老码头小酒馆", "蓝调酒吧", "午夜俱乐部"));
	}

	@Test
	public void emptyKeywordIsRefused() {
		waitFor(Arrays.asList("蓝调酒吧", "午夜俱乐部", "老码头小酒馆"));
		search("");
		assertEquals(main.getString(R.string.home_search_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(3, names().size());
	}

	private void sortBy(int row) {
		main.findViewById(R.id.fragment_home_top_search_filter_iv).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		((ListView) menu.getContentView()).performItemClick(null, row, row);
	}

	private void search(String keyword) {
		SearchView box = (SearchView) main.findViewById(R.id.fragment_bar_top_search_et);
		box.getEditable().clear();
		box.getEditable().append(keyword);
		View edit = ((android.view.ViewGroup) box).getChildAt(0);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	private void waitForRefreshDone() {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return !((PullToRefreshListView) list).isRefreshing();
			}
		});
	}

	private void waitFor(final List<String> names) {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return names().equals(names);
			}
		});
	}

	/** the bar name of each row (the row's first text) */
	private List<String> names() {
		List<String> rows = EventsScreens.rows(list);
		for (int i = 0; i < rows.size(); i++) {
			rows.set(i, rows.get(i).split(" \\| ")[0]);
		}
		return rows;
	}
}
