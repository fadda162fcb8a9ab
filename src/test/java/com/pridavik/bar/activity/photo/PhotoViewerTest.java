package com.pridavik.bar.activity.photo;

import static com.pridavik.bar.MediaPhotos.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pridavik.bar.MediaPhotos;
import com.pridavik.bar.R;
import com.pridavik.bar.adapter.CommentPhotoGridAdapter;
import com.pridavik.bar.entity.Image;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.SelectedPhotos;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The album folders (TestPicActivity) come from the media provider and a tap hands that folder's
 * photos to ImageGridActivity; PhotoActivity previews SelectedPhotos from "ID" and deletes the shown
 * one; ShowPhotoActivity pages through the images a comment's photo grid hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearSelection() {
		SelectedPhotos.items.clear();
		SelectedPhotos.count = 0;
	}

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

	@Test
	public void previewOpensAtTheGivenIdAndDeletesTheShownPhoto() throws Exception {
		for (int i = 0; i < 3; i++) {
			ImageItem item = new ImageItem();
			item.imagePath = jpeg("p" + i, 8 + i);
			SelectedPhotos.items.add(item);
		}
		SelectedPhotos.count = 3;
		ImageItem first = SelectedPhotos.items.get(0), last = SelectedPhotos.items.get(2);
		PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class).putExtra("ID", 1)).setup().get();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		preview.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(2, SelectedPhotos.count);
		assertEquals(first, SelectedPhotos.selected.get(0));
		assertEquals("the middle photo went", last, SelectedPhotos.selected.get(1));
		assertEquals(2, pager.getAdapter().getCount());
		preview.findViewById(R.id.photo_bt_del).performClick();
		preview.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(0, SelectedPhotos.items.size());
		assertTrue("the last delete closes the preview", preview.isFinishing());
	}

	@Test
	public void aCommentPhotoOpensTheViewerPagingItsImages() {
		Activity comments = Robolectric.buildActivity(Activity.class).setup().get();
		List<Image> images = new ArrayList<Image>();
		for (int i = 0; i < 3; i++) {
			Image image = new Image();
			image.setImageUrl("/comment/" + i + ".jpg");
			images.add(image);
		}
		CommentPhotoGridAdapter adapter = new CommentPhotoGridAdapter(comments);
		adapter.setImages(images);
		adapter.getView(2, null, new FrameLayout(comments)).findViewById(R.id.adapter_comment_photo_grid_item_iv).performClick();
		Intent toViewer = shadowOf(comments).getNextStartedActivity();
		assertEquals(ShowPhotoActivity.class.getName(), toViewer.getComponent().getClassName());

		ShowPhotoActivity viewer = Robolectric.buildActivity(ShowPhotoActivity.class, toViewer).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.activity_show_photo_vp);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

}
