package com.pridavik.bar.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.pridavik.bar.command.AppConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The location service on the Baidu stand-in: the fix from the setting reaches its listener and AppConstants. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLoctionServiceTest {

	private static void setLocation(String lat, String lon) {
		RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
				.putString("latitude", lat).putString("longitude", lon).commit();
	}

	@Test
	public void fixReachesAppConstantsEveryScanSpanUntilDestroyed() {
		setLocation("30.5728", "104.0668");
		ServiceController<UpdateLoctionService> service = Robolectric.buildService(UpdateLoctionService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30.5728, AppConstants.latitude, 1e-9);
		assertEquals(104.0668, AppConstants.longitude, 1e-9);

		// The service asks for a fix every 30 s.
		setLocation("30.6586", "104.0648");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(30.6586, AppConstants.latitude, 1e-9);

		service.destroy();
		setLocation("31.0", "121.0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(30.6586, AppConstants.latitude, 1e-9);
	}

	@Test
	public void destroyWithoutStartDoesNotFail() {
		Robolectric.buildService(UpdateLoctionService.class).create().destroy();
	}
}
