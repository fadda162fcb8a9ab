package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.welcome.NoviceHelpActivity;
import com.pridavik.bar.activity.welcome.WelcomeActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.service.UpdateAppService;
import com.pridavik.bar.service.UpdateLoctionService;
import com.pridavik.bar.view.dialog.DefineDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start as Android runs it (ZooApplication, the launcher activity) against the server
 * stand-in: the guide on first start, the stored account logging in by itself, the update offered
 * when the server holds a newer client than the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstStartShowsTheGuideThenTheHomeTab() {
		assertTrue(app instanceof ZooApplication);
		assertTrue(StartApp.launch() instanceof WelcomeActivity);

		NoviceHelpActivity guide = (NoviceHelpActivity) StartApp.next();
		StartApp.throughGuide(guide);
		MainActivity main = (MainActivity) StartApp.next();
		assertEquals(app.getString(R.string.home), checkedTab(main));
		// 第二次启动不再显示引导页
		assertEquals("false", app.getSharedPreferences("ZOO", Context.MODE_PRIVATE).getString("flag", "true"));
	}

	@Test
	public void storedAccountLogsInByItself() {
		EventsScreens.storeAccount();
		StartApp.launch();

		assertTrue(StartApp.next() instanceof MainActivity);
		assertNotNull(ZooApplication.getInstance().getCurrentUser());
		assertEquals(EventsScreens.ACCOUNT, ZooApplication.getInstance().getCurrentUser().getUsername());
		assertEquals(ZooApplication.getInstance().getCurrentUser().getId(), ZooApplication.getInstance().getChatUsername());
	}

	@Test
	public void storedAccountWithTheServerDownStillOpensTheMainScreen() {
		EventsScreens.storeAccount();
		server.get().stop();
		StartApp.launch();

		assertTrue(StartApp.next() instanceof MainActivity);
	}

	@Test
	public void newerClientVersionOffersTheUpdate() {
		EventsScreens.storeAccount();
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.versionCode = 0;// 服务端的客户端 buildNumber 是 1
		Activity welcome = StartApp.launch();

		final Dialog[] offer = new Dialog[1];
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog instanceof DefineDialog && dialog.isShowing()) {
						offer[0] = dialog;
					}
				}
				return offer[0] != null;
			}
		});
		assertNotNull(find(offer[0].getWindow().getDecorView(), app.getString(R.string.find_new_version)));
		// 离开再回来：启动任务不再跑第二遍（不再登录，也不再开定位服务）
		StartApp.leaveAndReturn(welcome);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		find(offer[0].getWindow().getDecorView(), app.getString(R.string.ok)).performClick();

		// 启动时还开了定位服务，更新服务在它之后
		int locating = 0;
		Intent update = shadowOf(app).getNextStartedService();
		while (update != null && !UpdateAppService.class.getName().equals(update.getComponent().getClassName())) {
			locating += UpdateLoctionService.class.getName().equals(update.getComponent().getClassName()) ? 1 : 0;
			update = shadowOf(app).getNextStartedService();
		}
		assertEquals(1, locating);
		assertNotNull(update);
		assertTrue(update.hasExtra("downloadUrl"));
		assertTrue(StartApp.next() instanceof MainActivity);
	}

	private static String checkedTab(MainActivity main) {
		android.widget.RadioGroup tabs = (android.widget.RadioGroup) main.findViewById(R.id.activity_main_tab_rg);
		return ((TextView) tabs.findViewById(tabs.getCheckedRadioButtonId())).getText().toString();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
