package com.pridavik.bar.utils.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.pridavik.bar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The album grid lets at most nine photos be picked; a tenth tap is refused with what=0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageGridSelectionLimitTest {

	private final List<Integer> refusals = new ArrayList<Integer>();

	@After
	public void clearSelection() {
		SelectedPhotos.tempSelectedItems.clear();
		SelectedPhotos.selectedItems.clear();
	}

	@Test
	public void tenthPhotoIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<ImageItem> items = new ArrayList<ImageItem>();
		for (int i = 0; i < 10; i++) {
			ImageItem item = new ImageItem();
			item.id = "" + i;
			item.imagePath = "/nowhere/" + i + ".jpg";
			items.add(item);
		}
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				refusals.add(msg.what);
			}
		};
		ImageGridAdapter adapter = new ImageGridAdapter(activity, items, handler);
		FrameLayout parent = new FrameLayout(activity);

		for (int i = 0; i < 10; i++) {
			adapter.getView(i, null, parent).findViewById(R.id.image).performClick();
		}
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, SelectedPhotos.tempSelectedItems.size());
		assertFalse(items.get(9).selected);
		assertEquals(1, refusals.size());
		assertEquals(0, (int) refusals.get(0));
	}
}
