package com.pridavik.bar.activity.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.command.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The map screen (opened from the home tab's city button) on the Baidu stand-in: the fix from the
 * setting is confirmed with OK and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class BarMapActivityTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void okReturnsTheFixAndStoresItInAppConstants() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
				.putString("latitude", "39.9087").putString("longitude", "116.3975").putString("address", "北京市东城区").commit();
		AccountJobsTest.main().findViewById(R.id.fragment_home_top_city_btn).performClick();// 首页的城市按钮
		assertEquals(app.getString(R.string.home_city_limit_info), ShadowToast.getTextOfLatestToast());
		BarMapActivity activity = AccountJobsTest.open(BarMapActivity.class);
		activity.findViewById(R.id.nav_top_next_btn).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(39.9087, result.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(116.3975, result.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals("北京市东城区", result.getStringExtra("address"));
		assertEquals("gcj02", result.getStringExtra("coorType"));
		assertEquals(39.9087, AppConstants.latitude, 1e-9);
	}
}
