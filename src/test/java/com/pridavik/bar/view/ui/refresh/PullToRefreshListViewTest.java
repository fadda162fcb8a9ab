package com.pridavik.bar.view.ui.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridavik.bar.EventsScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pull down at the top refreshes, pull up at the bottom loads more, once per pull until onRefreshComplete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView list;
	private int downs, ups;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		list = new PullToRefreshListView(app);
		list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				downs++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ups++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 480);
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsMore() {
		EventsScreens.drag(list, 100, 120);
		assertEquals("a short pull does nothing", 0, downs);

		EventsScreens.drag(list, 100, 400);
		assertEquals(1, downs);
		assertEquals(0, ups);
		assertTrue(list.isRefreshing());

		EventsScreens.drag(list, 100, 400);
		assertEquals("no second refresh while one is running", 1, downs);

		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		EventsScreens.drag(list, 400, 100);
		assertEquals(1, ups);
		assertEquals(1, downs);
	}
}
