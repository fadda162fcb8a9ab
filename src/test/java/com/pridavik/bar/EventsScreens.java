package com.pridavik.bar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the event screens' tests share: the member logs in as the app's start does it (the stored
 * account, WelcomeActivity), lists are read row by row, taps and pulls are a user's.
 */
final class EventsScreens {

	/** a member of the server stand-in's data (a customer manager) */
	static final String ACCOUNT = "13900000001";
	static final String PASSWORD = "manager1";

	private EventsScreens() {
	}

	/** The app starts with a stored account and logs it in; the next screen is not opened. */
	static void logIn() {
		start();
		waitForUser();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The app starts with a stored account, goes on to MainActivity and logs the account in. */
	static MainActivity main() {
		start();
		MainActivity main = (MainActivity) StartApp.next();
		waitForUser();
		return main;
	}

	private static void start() {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserAcct(app, ACCOUNT);
		AppPrefs.setUserPwd(app, PASSWORD);
		app.getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
		StartApp.launch();
	}

	private static void waitForUser() {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return ZooApplication.getInstance().getCurrentUser() != null;
			}
		});
	}

	/** Taps the home tab's event named name (its events page) and opens its detail once loaded. */
	static BarEventsDetailActivity event(MainActivity main, final String name) {
		View list = main.findViewById(R.id.fragment_bar_events_list_lv);
		waitForRows(list, 3);
		tapRow(list, name);
		final BarEventsDetailActivity detail = (BarEventsDetailActivity) StartApp.create(started());
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return name.equals(((TextView) detail.findViewById(R.id.activity_bar_events_detail_name_tv)).getText().toString());
			}
		});
		return detail;
	}

	/** The app starts (guide seen before) and MainActivity's events tab is tapped. */
	static MainActivity eventsTab() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
		StartApp.launch();
		MainActivity main = (MainActivity) StartApp.next();
		((RadioGroup) main.findViewById(R.id.activity_main_tab_rg)).getChildAt(3).performClick();// 活动
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The Intent the app started last (waiting for it). */
	static Intent started() {
		final Intent[] next = new Intent[1];
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The Intent activity started for a result, as its shadow keeps it. */
	static Intent startedForResult(Activity activity) {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** The texts of each data row of a list (the refresh list's header and footer left out). */
	static List<String> rows(View list) {
		ListView view = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		Adapter adapter = view.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = view.getHeaderViewsCount(); i < adapter.getCount() - view.getFooterViewsCount(); i++) {
			rows.add(texts(adapter.getView(i, null, view)));
		}
		return rows;
	}

	static void waitForRows(final View list, final int count) {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return rows(list).size() == count;
			}
		});
	}

	/** Waits until the list's loading hint (its header, shown while the first page is asked for) is gone. */
	static void waitForLoaded(final View list) {
		final ListView view = ((PullToRefreshListView) list).getRefreshableView();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return view.getAdapter() != null && view.getAdapter().getView(0, null, view).getVisibility() == View.GONE;
			}
		});
	}

	/** Taps the row at position (as the list counts it, header included). */
	static void tapRow(View list, int position) {
		AdapterView<?> view = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list;
		view.performItemClick(view.getChildAt(0), position, position);
	}

	/** Taps the first row that shows text. */
	static void tapRow(View list, String text) {
		List<String> rows = rows(list);
		int i = 0;
		while (!rows.get(i).contains(text)) {
			i++;
		}
		ListView view = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		tapRow(list, view.getHeaderViewsCount() + i);
	}

	/** Pulls the list as a finger does: down from the top (refresh) or up from the bottom (more). */
	static void pull(View list, boolean down) {
		long t = SystemClock.uptimeMillis();
		float from = down ? 100 : 400, to = down ? 400 : 100;
		float[] ys = { from, from + (to - from) / 10, from + (to - from) / 2, to };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 160, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString().trim();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
