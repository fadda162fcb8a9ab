package com.pridavik.bar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pridavik.bar.ServerRule;
import com.pridavik.bar.command.CommandKeys;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update the welcome dialog accepts: UpdateAppService downloads the file at downloadUrl with a
 * progress notification, and a download that is not this app's package ends in the failure notice.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void downloadThatIsNotThisAppEndsInTheFailureNotice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = server.get().baseUrl() + "images/bar.png";
		Intent intent = new Intent(app, UpdateAppService.class).putExtra("downloadUrl", url);
		UpdateAppService service = Robolectric.buildService(UpdateAppService.class, intent).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification progress = shadowOf(manager).getNotification(CommandKeys.UPDATE_APP_NOTIFICATION_ID);
		assertNotNull(progress.contentView);

		long end = System.currentTimeMillis() + 20000;
		Notification last = progress;
		while (last == progress && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			last = shadowOf(manager).getNotification(CommandKeys.UPDATE_APP_NOTIFICATION_ID);
		}
		assertEquals("下载失败", String.valueOf(last.extras.getCharSequence(Notification.EXTRA_TEXT)));
		byte[] served;
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		assertEquals(served.length, new File(service.apkPath).length());
	}
}
