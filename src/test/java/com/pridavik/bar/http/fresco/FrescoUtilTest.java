package com.pridavik.bar.http.fresco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.http.fresco.configs.ConfigConstants;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.http.fresco.instrumentation.PerfListener;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A bar image shown through InstrumentedDraweeView, as BarDetalisActivity builds its banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrescoUtilTest {

	@After
	public void shutDown() {
		Fresco.shutDown();
	}

	private static InstrumentedDraweeView load(String url) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// As BarDetalisActivity.onCreate and BaseActivity.createImageView do.
		Fresco.initialize(app, ZooApplication.getInstance().getImagePipelineConfig());
		InstrumentedDraweeView view = new InstrumentedDraweeView(app, ConfigConstants.getGenericDraweeHierarchy(app));
		Drawable placeholder = view.getDrawable().getCurrent();
		FrescoUtil.download(view, url, new PerfListener(), 40, 20);
		for (int i = 0; i < 100 && view.getDrawable().getCurrent() == placeholder; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void barImageAtFileUriIsShown() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bar.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		InstrumentedDraweeView view = load("file://" + file.getAbsolutePath());
		Drawable shown = view.getDrawable().getCurrent();
		assertTrue(shown instanceof BitmapDrawable);
		Bitmap image = ((BitmapDrawable) shown).getBitmap();
		assertEquals(40, image.getWidth());
		assertEquals(Color.RED, image.getPixel(10, 10));
	}
}
