package com.pridavik.bar.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.web.WebBrowserActivity;
import com.pridavik.bar.code.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * A camera frame holding a QR code of a link goes through CaptureActivityHandler's decode thread
 * and back to the screen, which opens the link in the browser and closes. Runs under the app's own
 * ZooApplication, which BaseActivity casts its application to.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureDecodeTest {

	/** A preview frame (YUV 4:2:0, luminance first) of the given size with the code drawn in its middle. */
	private static byte[] frameWithCode(String text, int width, int height) throws Exception {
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
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		activity.surfaceCreated(preview.getHolder());
		assertNotNull("the camera opened and decoding started", activity.getHandler());

		CameraManager cameraManager = activity.getCameraManager();
		Point size = cameraManager.getCameraResolution();
		Camera camera = ReflectionHelpers.getField(cameraManager, "camera");
		shadowOf(camera).invokePreviewCallback(frameWithCode("http://example.org/bar/7", size.x, size.y));

		Intent started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("the decoded link opened a page", started);
		assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://example.org/bar/7", started.getExtras().getString("url"));
		assertTrue(activity.isFinishing());
	}
}
