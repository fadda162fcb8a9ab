package com.pridavik.bar.activity.user;

import static com.pridavik.bar.activity.user.AccountJobsTest.open;
import static com.pridavik.bar.activity.user.AccountJobsTest.type;
import static com.pridavik.bar.activity.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's QR code page opened from the profile's QR code row (the profile opened from the
 * personal tab's member row). The first commit has no source for the member's code (User has no
 * such field and the row passes codeUrl ""), so the QR page shows its title and an empty image view.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCodeTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void theQrCodeRowOpensTheMembersCodePage() throws Exception {
		UserLoginActivity login = AccountJobsTest.loginScreen();
		type(login, R.id.activity_user_login_phone_et, EventsScreens.ACCOUNT);
		type(login, R.id.activity_user_login_password_et, EventsScreens.PASSWORD);
		login.findViewById(R.id.activity_user_login_login_btn).performClick();
		MainActivity main = open(MainActivity.class);
		AccountJobsTest.personalTab(main);
		main.findViewById(R.id.fragment_personal_two_rl).performClick();
		final UserDetailActivity detail = open(UserDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.detailInfo != null;
			}
		});
		detail.findViewById(R.id.activity_user_detail_four_rl).performClick();
		UserCodeActivity code = open(UserCodeActivity.class);
		assertEquals(code.getString(R.string.user_qrcode), ((TextView) code.findViewById(R.id.nav_title_tv)).getText().toString());
		assertNotNull(code.findViewById(R.id.activity_user_code_iv));
	}
}
