package com.pridavik.bar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.welcome.NoviceHelpActivity;
import com.pridavik.bar.command.ServerUrls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BarServer;

/**
 * The start command (README): runs the app as Android does, under Robolectric, with the server
 * stand-in on loopback. The manifest's application (ZooApplication) and launcher activity are
 * created, each screen the app goes on to is created from the Intent it starts, and what it shows
 * is printed, until MainActivity's home tab has listed the bars (fragment_bar_list). It runs only with -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** how long a screen may take to go on (server answers, delayed starts) */
	static final long WAIT_MS = 20000;

	@Test
	public void start() throws Exception {
		Assume.assumeTrue("the start command: -Dstart=true", Boolean.getBoolean("start"));
		BarServer server = new BarServer();
		server.start(0);
		ServerUrls.baseUrl = server.baseUrl();
		try {
			Application app = RuntimeEnvironment.getApplication();
			System.out.println("application " + app.getClass().getName() + ", server stand-in at " + server.baseUrl());
			Activity screen = launch();
			while (!(screen instanceof MainActivity)) {
				print(screen);
				if (screen instanceof NoviceHelpActivity) {
					throughGuide((NoviceHelpActivity) screen);
				}
				screen = next();
			}
			final Activity main = screen;
			waitFor(new Check() {
				public boolean done() {
					return rows(main.getWindow().getDecorView().findViewById(R.id.fragment_bar_list)) > 0;
				}
			});
			print(screen);
		} finally {
			server.stop();
		}
	}

	public interface Check {
		boolean done();
	}

	/** the screens create made since the last launch */
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	/** Creates the manifest's launcher activity from the launch Intent, as the home screen does. */
	static Activity launch() {
		screens.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return create(intent);
	}

	/** Waits for the app to start its next screen and creates it from that Intent. */
	public static Activity next() {
		final Intent[] started = new Intent[1];
		waitFor(new Check() {
			public boolean done() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return create(started[0]);
	}

	/** Creates the screen from a copy of intent, its extras passed through a Parcel as Android passes them. */
	@SuppressWarnings("unchecked")
	public static Activity create(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Parcel parcel = Parcel.obtain();
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			parcel.recycle();
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, copy).setup();
			screens.add(screen);
			return screen.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the screens that have finished, as Android does once the next one shows. */
	public static void destroyFinished() {
		for (ActivityController<? extends Activity> screen : screens) {
			if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
	}

	/** Stops the screen and starts it again, as when the user leaves the app and comes back. */
	public static void leaveAndReturn(Activity activity) {
		for (ActivityController<? extends Activity> screen : screens) {
			if (screen.get() == activity) {
				screen.pause().stop().restart().start().resume();
			}
		}
	}

	/** Runs the main looper (its clock too) and lets the server's answers come in until check is done. */
	public static void waitFor(Check check) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!check.done()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not go on within " + WAIT_MS + " ms");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Pages to the guide's last page and presses its button, as a first-time user does. */
	static void throughGuide(NoviceHelpActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpage);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.help_go_btn).performClick();
	}

	/** Prints the screen: its title, its tab, the texts it shows and the rows of its lists. */
	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		TextView title = (TextView) root.findViewById(R.id.nav_title_tv);
		if (title != null && title.isShown() && title.getText().length() > 0) {
			System.out.println("   title: " + title.getText());
		}
		View tabs = root.findViewById(R.id.activity_main_tab_rg);
		if (tabs != null) {
			RadioGroup group = (RadioGroup) tabs;
			RadioButton tab = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
			System.out.println("   tab: " + (tab != null ? tab.getText() : "none"));
		}
		if (root.findViewById(R.id.viewpage) instanceof ViewPager) {
			System.out.println("   guide pages: " + ((ViewPager) root.findViewById(R.id.viewpage)).getAdapter().getCount());
		}
		List<String> texts = new ArrayList<String>();
		List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
		collect(root, texts, lists, tabs);
		if (!texts.isEmpty()) {
			System.out.println("   shows: " + String.join(" | ", texts));
		}
		for (AdapterView<?> list : lists) {
			Adapter adapter = rowsOf(list);
			System.out.println("   list " + name(list) + ": " + adapter.getCount() + " rows");
			for (int i = 0; i < adapter.getCount(); i++) {
				List<String> row = new ArrayList<String>();
				collect(adapter.getView(i, null, list), row, new ArrayList<AdapterView<?>>(), null);
				System.out.println("     - " + String.join(" | ", row));
			}
		}
	}

	/** The list's id in the layout, or that of the nearest view around it that has one. */
	private static String name(View list) {
		for (View view = list; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
			if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
				return view.getResources().getResourceEntryName(view.getId());
			}
		}
		return "list";
	}

	/** Number of rows in the lists shown under view. */
	static int rows(View view) {
		List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
		collect(view, new ArrayList<String>(), lists, null);
		int rows = 0;
		for (AdapterView<?> list : lists) {
			rows += rowsOf(list).getCount();
		}
		return rows;
	}

	/** The list's own rows, without the pull-to-refresh header and footer. */
	private static Adapter rowsOf(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static void collect(View view, List<String> texts, List<AdapterView<?>> lists, View skip) {
		if (view == null || view == skip || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			if (((AdapterView<?>) view).getAdapter() != null) {
				lists.add((AdapterView<?>) view);
			}
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts, lists, skip);
			}
		}
	}
}
