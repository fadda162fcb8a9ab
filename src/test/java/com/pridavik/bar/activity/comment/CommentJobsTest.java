package com.pridavik.bar.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Comment screens against the server stand-in: a comment needs a bar rating and a text; a bar's
 * comment list is loaded from commentApi/commentList.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void aCommentWithoutRatingOrTextIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("barID", "1");
		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("barID", "1");
		CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		for (int i = 0; i < 200 && screen.commentInfo == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue(screen.commentInfo != null);
		// 还没有评论时显示提示
		assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_comment_list_hint_tv).getVisibility());
	}
}
