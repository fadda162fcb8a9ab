package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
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
import com.pridavik.bar.activity.user.MyFriendsActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the screens' tests share: the member logs in as the app's start does it (the stored
 * account, WelcomeActivity), lists are read row by row, taps and pulls are a user's; another member
 * (the friend) plays its side through the server and the chat stand-in.
 */
public final class EventsScreens {

	/** a member of the server stand-in's data (a customer manager) */
	public static final String ACCOUNT = "13900000001";
	public static final String PASSWORD = "manager1";
	/** the data's second customer manager (王经理), the friend */
	public static final String FRIEND_ACCOUNT = "13900000002";
	public static final String FRIEND_PASSWORD = "manager2";

	/** the main screen's Intent, as the app started it after logIn */
	private static Intent mainIntent;

	private EventsScreens() {
	}

	/**
	 * The app starts with a stored account and logs it in; the next screen is not opened (main()
	 * opens it from the Intent the app started).
	 */
	public static void logIn() {
		storeAccount();
		StartApp.launch();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return ZooApplication.getInstance().getCurrentUser() != null;
			}
		});
		mainIntent = started();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The manager's account and password stored as the login screen leaves them, the guide already seen. */
	public static void storeAccount() {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserAcct(app, ACCOUNT);
		AppPrefs.setUserPwd(app, PASSWORD);
		app.getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
	}

	/**
	 * The main screen the app went on to after logIn, once it has synced the chat friends (so that
	 * another account may then log in to chat).
	 */
	public static MainActivity main() {
		MainActivity main = (MainActivity) StartApp.create(mainIntent);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return ChatManager.getInstance().isSynced();
			}
		});
		return main;
	}

	/** The friend's member id, its chat account: managers are opened in order, the friend right after me. */
	public static String friend() {
		return String.valueOf(Long.parseLong(ZooApplication.getInstance().getChatUsername()) + 1);
	}

	/** Taps the main screen's tab that shows the text. */
	public static void tab(MainActivity main, int text) {
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.activity_main_tab_rg);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (main.getString(text).equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** My friends as the personal tab's row opens it. */
	public static MyFriendsActivity myFriends(MainActivity main) {
		tab(main, R.string.mime);
		main.findViewById(R.id.fragment_personal_five_rl).performClick();
		return (MyFriendsActivity) StartApp.create(started());
	}

	/** Taps the home tab's event named name (its events page) and opens its detail once loaded. */
	public static BarEventsDetailActivity event(MainActivity main, final String name) {
		final View list = main.findViewById(R.id.fragment_bar_events_list_lv);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return rows(list).toString().contains(name);
			}
		});
		tapRow(list, name);
		final BarEventsDetailActivity detail = (BarEventsDetailActivity) StartApp.create(started());
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return name.equals(((TextView) detail.findViewById(R.id.activity_bar_events_detail_name_tv)).getText().toString());
			}
		});
		return detail;
	}

	/** Waits until no server request is going and the app has handled the answers. */
	public static void waitForAnswers() {
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				if (CommandKeys.activeRequests != 0) {
					return false;
				}
				shadowOf(Looper.getMainLooper()).idle();
				return CommandKeys.activeRequests == 0;
			}
		});
	}

	/** The app starts (guide seen before, nobody logged in) and goes on to MainActivity. */
	public static MainActivity home() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
		StartApp.launch();
		return (MainActivity) StartApp.next();
	}

	/** The app starts (guide seen before) and MainActivity's events tab is tapped. */
	static MainActivity eventsTab() {
		MainActivity main = home();
		tab(main, R.string.events);
		return main;
	}

	/** The Intent the app started last (waiting for it). */
	public static Intent started() {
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
	public static List<String> rows(View list) {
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
		drag(list, down ? 100 : 400, down ? 400 : 100);
	}

	/**
	 * The user scrolls the list to its last row and pulls up there for more; waits until the asked
	 * page is in.
	 */
	public static void pullUp(final PullToRefreshListView list) {
		final ListView view = list.getRefreshableView();
		StartApp.waitFor(() -> {
			view.scrollListBy(view.getHeight());
			return !view.canScrollList(1);
		});
		pull(list, false);
		if (!list.isRefreshing()) {
			throw new AssertionError("the pull up asked for no page");
		}
		StartApp.waitFor(() -> !list.isRefreshing());
	}

	/** Pulls the list up twice, past its last page: the rows it showed stay as they were. */
	public static void pullUpPastTheLastPageKeepsTheRows(PullToRefreshListView list) {
		List<String> firstPage = rows(list);
		pullUp(list);
		pullUp(list);
		assertEquals(firstPage, rows(list));
	}

	/** A finger drags on the view from fromY to toY. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { fromY, fromY + (toY - fromY) / 10, fromY + (toY - fromY) / 2, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 160, ys[i], 0);
			view.dispatchTouchEvent(e);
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
