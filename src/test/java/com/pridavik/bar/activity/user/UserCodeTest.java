package com.pridavik.bar.activity.user;

import static com.pridavik.bar.activity.user.AccountJobsTest.started;
import static com.pridavik.bar.activity.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.web.WebBrowserActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member's QR code page opened from the profile's QR code row, and the web page screen.
 * The first commit has no source for the member's code (User has no such field and the row
 * passes codeUrl ""), so the QR page shows its title and an empty image view.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCodeTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void theQrCodeRowOpensTheMembersCodePage() throws Exception {
		AccountJobsTest.register("secret1");
		final UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.detailInfo != null;
			}
		});
		detail.findViewById(R.id.activity_user_detail_four_rl).performClick();
		Intent toCode = started();
		assertEquals(UserCodeActivity.class.getName(), toCode.getComponent().getClassName());
		UserCodeActivity code = Robolectric.buildActivity(UserCodeActivity.class, toCode).setup().get();
		assertEquals(code.getString(R.string.user_qrcode), ((TextView) code.findViewById(R.id.nav_title_tv)).getText().toString());
		assertNotNull(code.findViewById(R.id.activity_user_code_iv));
	}

	@Test
	public void theWebPageLoadsTheGivenLink() {
		// 与CaptureActivity、OrderDetailActivity一样以"url"传入
		Bundle bundle = new Bundle();
		bundle.putString("url", " http://example.org/refund/7 ");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtras(bundle);
		WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		FrameLayout content = (FrameLayout) web.findViewById(R.id.activity_web_browser_content_fl);
		WebView view = (WebView) content.getChildAt(0);
		assertEquals("http://example.org/refund/7", shadowOf(view).getLastLoadedUrl());
		assertEquals(web.getString(R.string.browse_web), ((TextView) web.findViewById(R.id.nav_title_tv)).getText().toString());
	}
}
