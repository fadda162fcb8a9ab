package com.pridavik.bar.activity.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.order.OrderDetailActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.adapter.CommentPhotoGridAdapter;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.photo.PhotoFileUtil;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A member's consumed order offers a comment: from the order detail the member rates the bar, writes
 * a text and adds a camera photo, which the photo grid shows; commentApi/saveComment takes it and the
 * bar's comment list shows it with its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentFlowTest extends OrderScreens {

	static final String PHONE = "13866667777";

	@Test
	public void aMemberCommentsOnAConsumedOrderWithAPhotoAndSeesItListed() throws Exception {
		consumedOrder(PHONE);// the bar's manager scans the order's QR code and confirms its consumption
		final OrderDetailActivity detail = firstOrderDetail(cartTab());
		final TextView one = (TextView) detail.findViewById(R.id.activity_order_detail_one_btn);
		waitFor(() -> detail.getString(R.string.order_to_comment).contentEquals(one.getText()));
		one.performClick();
		final CommentActivity comment = next(CommentActivity.class);

		// the grid's add cell opens the popup; its camera button starts the camera
		GridView pics = (GridView) comment.findViewById(R.id.activity_comment_upload_pic_gv);
		pics.performItemClick(pics.getAdapter().getView(0, null, pics), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popup_upload_pic_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(comment).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(comment).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// the grid shows the photo, then the add cell, which opens the popup again
		assertEquals(2, pics.getAdapter().getCount());
		final ImageView shown = (ImageView) pics.getAdapter().getView(0, null, pics).findViewById(R.id.adapter_upload_pic_gv_item_iv);
		waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
		assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		pics.performItemClick(pics.getAdapter().getView(1, null, pics), 1, 1);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		((RatingBar) comment.findViewById(R.id.activity_comment_seller_rb)).setRating(4);
		((EditText) comment.findViewById(R.id.activity_comment_seller_content_et)).setText("乐队很棒");
		comment.findViewById(R.id.activity_comment_submit_tv).performClick();
		waitFor(() -> comment.isFinishing());
		assertEquals(1001, shadowOf(comment).getResultCode());

		// the bar's comment list: the order detail's bar row, then the bar detail's comment row
		detail.findViewById(R.id.activity_order_detail_top_rl).performClick();
		next(BarDetalisActivity.class).findViewById(R.id.activity_bar_detalis_comment_rl).performClick();
		final CommentListActivity list = next(CommentListActivity.class);
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_comment_list_lv)).getRefreshableView();
		waitFor(() -> list.commentInfo != null);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("乐队很棒", ((TextView) row.findViewById(R.id.adapter_comment_info_tv)).getText().toString());
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.adapter_comment_score_rb)).getRating(), 0f);
		final GridView grid = (GridView) row.findViewById(R.id.adapter_comment_gv);
		final CommentPhotoGridAdapter photos = (CommentPhotoGridAdapter) grid.getAdapter();
		assertEquals(1, photos.getCount());
		// the photo on the server is the one the camera gave, saved beside the app's other photos
		File[] taken = new File(PhotoFileUtil.cacheDir).listFiles((dir, name) -> name.matches("\\d+\\.jpeg"));
		assertEquals(1, taken.length);
		try (InputStream in = new URL(CommonUtil.buildImageUrl(photos.getImages().get(0).getImageUrl(), 2)).openStream()) {
			assertArrayEquals(Files.readAllBytes(taken[0].toPath()), in.readAllBytes());
		}
		// and the row's photo cell shows that download (decoded from the image cache), not the placeholder
		waitFor(() -> shadowOf(((BitmapDrawable) ((ImageView) photos.getView(0, null, grid).findViewById(R.id.adapter_comment_photo_grid_item_iv))
				.getDrawable()).getBitmap()).getDescription().startsWith("Bitmap for fd:"));
	}
}
