package com.pridavik.bar.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.pridavik.bar.BarDetailTest;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.activity.photo.PhotoActivity;
import com.pridavik.bar.activity.photo.ShowPhotoActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.PhotoFileUtil;
import com.pridavik.bar.utils.photo.SelectedPhotos;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Comment screens against the server stand-in, as the app opens them: a consumed order's 去评论 on
 * the cart tab opens the comment, which needs a bar rating and a text, and whose photo cell opens
 * the preview (PhotoActivity) at that photo, deleting the shown one; a bar detail's comment row
 * opens the bar's comment list (commentApi/commentList), where a comment's photo opens the viewer
 * (ShowPhotoActivity) paging its images.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends OrderScreens {

	static final String PHONE = "13866668888";

	/** No photos picked and the photo cache looked up again, as on a fresh start of the app. */
	@Before
	@After
	public void clearSelection() {
		SelectedPhotos.items.clear();
		SelectedPhotos.count = 0;
		PhotoFileUtil.cacheDir = "";
	}

	@Test
	public void aCommentWithoutRatingOrTextIsRefused() throws Exception {
		CommentActivity screen = commentScreen();
		((EditText) screen.findViewById(R.id.activity_comment_seller_content_et)).setText("很好");
		screen.findViewById(R.id.activity_comment_submit_tv).performClick();
		assertEquals(screen.getString(R.string.comment_bar_hint_info), ShadowToast.getTextOfLatestToast());

		((RatingBar) screen.findViewById(R.id.activity_comment_seller_rb)).setRating(4);
		((EditText) screen.findViewById(R.id.activity_comment_seller_content_et)).setText("");
		screen.findViewById(R.id.activity_comment_submit_tv).performClick();
		assertEquals(screen.getString(R.string.comment_null_hint_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBarsCommentListIsLoaded() throws Exception {
		CommentListActivity screen = barComments();
		// 还没有评论时显示提示
		assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_comment_list_hint_tv).getVisibility());
	}

	@Test
	public void previewOpensAtTheGivenIdAndDeletesTheShownPhoto() throws Exception {
		CommentActivity comment = commentScreen();
		takePhotos(comment, 3);
		ImageItem first = SelectedPhotos.items.get(0), last = SelectedPhotos.items.get(2);
		((GridView) comment.findViewById(R.id.activity_comment_upload_pic_gv)).performItemClick(null, 1, 1);
		PhotoActivity preview = next(PhotoActivity.class);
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
	public void aCommentPhotoOpensTheViewerPagingItsImages() throws Exception {
		final CommentActivity comment = commentScreen();
		takePhotos(comment, 3);
		((RatingBar) comment.findViewById(R.id.activity_comment_seller_rb)).setRating(4);
		((EditText) comment.findViewById(R.id.activity_comment_seller_content_et)).setText("乐队很棒");
		comment.findViewById(R.id.activity_comment_submit_tv).performClick();
		waitFor(() -> comment.isFinishing());

		ListView rows = ((PullToRefreshListView) barComments().findViewById(R.id.activity_comment_list_lv)).getRefreshableView();
		GridView photos = (GridView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_comment_gv);
		photos.getAdapter().getView(2, null, photos).findViewById(R.id.adapter_comment_photo_grid_item_iv).performClick();
		ShowPhotoActivity viewer = next(ShowPhotoActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.activity_show_photo_vp);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

	/**
	 * A new member's consumed order (OrderScreens.consumedOrder); the member's cart tab shows it with
	 * 去评论, whose tap opens the comment.
	 */
	private CommentActivity commentScreen() throws Exception {
		consumedOrder(PHONE);
		ListView rows = orders(cartTab());
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_cart_item_operation_one_tv).performClick();
		return next(CommentActivity.class);
	}

	/** Takes photos with the camera, as the comment's add cell and its popup's camera button start it. */
	private static void takePhotos(CommentActivity comment, int count) {
		GridView pics = (GridView) comment.findViewById(R.id.activity_comment_upload_pic_gv);
		for (int i = 0; i < count; i++) {
			pics.performItemClick(null, i, i);// 添加图片格
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.popup_upload_pic_camera).performClick();
			Intent camera = shadowOf(comment).getNextStartedActivityForResult().intent;
			shadowOf(comment).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888)));
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();// the camera's, answered above
	}

	/** The app starts and the home tab's 蓝调酒吧 is opened; its comment row opens the bar's comment list, once loaded. */
	private static CommentListActivity barComments() throws Exception {
		BarDetailTest.open(BarDetailTest.bar(AccountJobsTest.main(), "蓝调酒吧")).findViewById(R.id.activity_bar_detalis_comment_rl).performClick();
		final CommentListActivity list = next(CommentListActivity.class);
		waitFor(() -> list.commentInfo != null);
		return list;
	}
}
