package com.pridavik.bar.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.activity.web.WebBrowserActivity;
import com.pridavik.bar.code.camera.CameraManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The scanner, opened from the personal tab's scan row (shown to a customer manager): a camera
 * frame holding a QR code of a link goes through CaptureActivityHandler's decode thread and back to
 * the screen, which opens the link in the browser (WebBrowserActivity loads it) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureDecodeTest {

	@Rule
	public final ServerRule server = new ServerRule();

	/** The app starts with a customer manager's stored account and the personal tab's scan row is tapped. */
	private static CaptureActivity scanner() throws Exception {
		EventsScreens.storeAccount();// 服务器数据里的客户经理
		MainActivity main = AccountJobsTest.main();
		AccountJobsTest.personalTab(main);
		main.findViewById(R.id.fragment_personal_seven_rl).performClick();// 扫一扫
		return AccountJobsTest.open(CaptureActivity.class);
	}

	/** A preview frame (YUV 4:2:0, luminance first) of the given size with the code drawn in its middle. */
	public static byte[] frameWithCode(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xF0);
		int left = (width - side) / 2, top = (height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					frame[(top + y) * width + left + x] = 0x10;
				}
			}
		}
		return frame;
	}

	@Test
	public void scannedLinkOpensInTheBrowser() throws Exception {
		CaptureActivity activity = scanner();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		activity.surfaceCreated(preview.getHolder());
		assertNotNull("the camera opened and decoding started", activity.getHandler());

		CameraManager cameraManager = activity.getCameraManager();
		Point size = cameraManager.getCameraResolution();
		Camera camera = ReflectionHelpers.getField(cameraManager, "camera");
		shadowOf(camera).invokePreviewCallback(frameWithCode("http://example.org/bar/7", size.x, size.y));

		Intent started = AccountJobsTest.started();
		assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://example.org/bar/7", started.getExtras().getString("url"));
		assertTrue(activity.isFinishing());

		WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
		WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.activity_web_browser_content_fl)).getChildAt(0);
		assertEquals("http://example.org/bar/7", shadowOf(view).getLastLoadedUrl());
		assertEquals(web.getString(R.string.browse_web), ((TextView) web.findViewById(R.id.nav_title_tv)).getText().toString());
	}
}
