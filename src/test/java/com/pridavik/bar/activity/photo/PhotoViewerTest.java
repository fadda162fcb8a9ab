package com.pridavik.bar.activity.photo;

import static com.pridavik.bar.MediaPhotos.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pridavik.bar.MediaPhotos;
import com.pridavik.bar.R;
import com.pridavik.bar.utils.photo.ImageItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The album folders (TestPicActivity) come from the media provider and a tap hands that folder's
 * photos to ImageGridActivity. No screen of the app opens TestPicActivity, so it is built here from
 * its own Intent. PhotoActivity and ShowPhotoActivity are tested where the app opens them, from the
 * comment screens (CommentJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bucketListOpensTheGridWithTheTappedBucket() throws Exception {
		MediaPhotos.load(new String[] { "1", "1", "Camera", jpeg("a", 8) }, new String[] { "2", "2", "Screenshots", jpeg("b", 8) },
				new String[] { "3", "2", "Screenshots", jpeg("c", 8) });

		TestPicActivity folders = Robolectric.buildActivity(TestPicActivity.class, new Intent(app, TestPicActivity.class)).setup().get();
		GridView grid = (GridView) folders.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		int screenshots = -1;
		for (int i = 0; i < 2; i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, new FrameLayout(folders)).findViewById(R.id.name);
			if ("Screenshots".equals(name.getText().toString())) {
				screenshots = i;
			}
		}
		grid.performItemClick(null, screenshots, 0);
		Intent toGrid = shadowOf(folders).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), toGrid.getComponent().getClassName());
		List<ImageItem> handed = (List<ImageItem>) toGrid.getSerializableExtra(TestPicActivity.IMAGE_LIST_KEY);
		assertEquals(2, handed.size());
		assertTrue(folders.isFinishing());
	}
}
