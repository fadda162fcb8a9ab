package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The title bar that BaseActivity and BaseFragmentActivity wrap every screen in, from the aapt-built resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarLayoutTest {

	@Test
	public void titleBarInflatesWithItsViews() {
		View bar = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.layout_title_bar, null);
		assertEquals(R.id.nav_top_rl, bar.getId());
		assertTrue(bar instanceof RelativeLayout);
		assertTrue(bar.findViewById(R.id.nav_title_tv) instanceof TextView);
		assertTrue(bar.findViewById(R.id.nav_top_return_btn) instanceof Button);
		assertTrue(bar.findViewById(R.id.nav_top_next_btn) instanceof Button);
		assertTrue(bar.findViewById(R.id.nav_top_right_one_btn) instanceof ImageButton);
		assertEquals("夜店", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
