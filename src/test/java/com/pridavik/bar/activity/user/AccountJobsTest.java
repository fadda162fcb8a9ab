package com.pridavik.bar.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.welcome.WelcomeActivity;
import com.pridavik.bar.command.AppPrefs;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs against the server stand-in, from the login screen the personal tab opens while
 * nobody is logged in: registering with an SMS code, logging in, finding the password again; a
 * wrong code, an empty field and a wrong password are refused with their message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** a member of the server stand-in's data (a customer manager) */

	@Rule
	public final ServerRule server = new ServerRule();

	/** Runs the main looper (its clock too) while the server's answers come in. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (done.call()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		throw new AssertionError("last toast: " + toast());
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the screen the app starts next; null when it starts none. */
	public static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits for the screen the app starts next, checks it is a type, and creates it from that Intent. */
	public static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent next = started();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The app starts (guide seen before) and goes on to MainActivity. */
	public static MainActivity main() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ZOO", Context.MODE_PRIVATE).edit().putString("flag", "false").commit();
		Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		return open(MainActivity.class);
	}

	/** MainActivity's personal tab (我的) is tapped. */
	public static void personalTab(MainActivity main) {
		((RadioGroup) main.findViewById(R.id.activity_main_tab_rg)).getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Nobody logged in, the personal tab's login row opens the login screen. */
	static UserLoginActivity loginScreen() throws Exception {
		MainActivity main = main();
		personalTab(main);
		main.findViewById(R.id.fragment_personal_one_rl).performClick();
		return open(UserLoginActivity.class);
	}

	/** Registers a new member through RegisterActivity (the login screen's link) and returns its phone number. */
	static String register(String password) throws Exception {
		loginScreen().findViewById(R.id.reg_mycount).performClick();
		final RegisterActivity screen = open(RegisterActivity.class);
		String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
		type(screen, R.id.user_phone_number_txt, phone);
		screen.findViewById(R.id.get_code_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.codeInfo != null;
			}
		});
		// 倒计时
		String countdown = ((TextView) screen.findViewById(R.id.get_code_btn)).getText().toString();
		assertTrue(countdown, countdown.startsWith(screen.getString(R.string.sending)) && countdown.endsWith(screen.getString(R.string.seconds)));

		type(screen, R.id.regist_password_edit, password);
		type(screen, R.id.phone_code_edit, screen.codeInfo.getRand().equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.activity_register_register_btn).performClick();
		assertEquals(screen.getString(R.string.t1014_error_verify_code), toast());

		type(screen, R.id.phone_code_edit, screen.codeInfo.getRand());
		screen.findViewById(R.id.activity_register_register_btn).performClick();
		Intent next = registeredMain = started();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		return phone;
	}

	@Test
	public void aNewMemberRegistersAndIsLoggedInToTheServerAndChat() throws Exception {
		String phone = register("secret1");
		assertEquals(phone, AppPrefs.getUserAcct(RuntimeEnvironment.getApplication()));
		assertEquals("secret1", AppPrefs.getUserPwd(RuntimeEnvironment.getApplication()));
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	@Test
	public void loginRefusesAnEmptyPasswordAndAWrongOneThenStoresTheAccount() throws Exception {
		UserLoginActivity screen = loginScreen();
		type(screen, R.id.activity_user_login_phone_et, EventsScreens.ACCOUNT);
		screen.findViewById(R.id.activity_user_login_login_btn).performClick();
		assertEquals(screen.getString(R.string.t1009_null_pwd), toast());

		type(screen, R.id.activity_user_login_password_et, "wrong-password");
		screen.findViewById(R.id.activity_user_login_login_btn).performClick();
		final String fail = screen.getString(R.string.user_login_fail);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(fail);
			}
		});
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		type(screen, R.id.activity_user_login_password_et, EventsScreens.PASSWORD);
		screen.findViewById(R.id.activity_user_login_login_btn).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(EventsScreens.ACCOUNT, AppPrefs.getUserAcct(RuntimeEnvironment.getApplication()));
		assertEquals(EventsScreens.PASSWORD, AppPrefs.getUserPwd(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
		UserLoginActivity login = loginScreen();
		login.findViewById(R.id.activity_user_login_findpwd_tv).performClick();
		final FindPassWordActivity screen = open(FindPassWordActivity.class);
		type(screen, R.id.activity_user_find_password_account_et, EventsScreens.ACCOUNT);
		screen.findViewById(R.id.activity_user_find_password_next_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.codeInfo != null;
			}
		});
		assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_user_find_password_submit_ll).getVisibility());

		type(screen, R.id.activity_user_find_password_sms_code_et, screen.codeInfo.getRand());
		type(screen, R.id.activity_user_find_password_new_pass_et, "newpass1");
		type(screen, R.id.activity_user_find_password_pass_again_et, "newpass2");
		screen.findViewById(R.id.activity_user_find_password_update_pass_btn).performClick();
		assertEquals(screen.getString(R.string.t1013_error_pwd), toast());

		type(screen, R.id.activity_user_find_password_pass_again_et, "newpass1");
		screen.findViewById(R.id.activity_user_find_password_update_pass_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});

		// 回到登录页：新密码可以登录，聊天也用它登录
		EMChatManager.getInstance().logout(null);
		type(login, R.id.activity_user_login_phone_et, EventsScreens.ACCOUNT);
		type(login, R.id.activity_user_login_password_et, "newpass1");
		login.findViewById(R.id.activity_user_login_login_btn).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	/** the main screen's Intent, as the app started it after register */
	static Intent registeredMain;

	/** Registers a new member (register) and opens the main screen the app goes on to, its personal tab tapped. */
	static MainActivity registeredPersonalTab(String password) throws Exception {
		register(password);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, registeredMain).setup().get();
		personalTab(main);
		return main;
	}
}
