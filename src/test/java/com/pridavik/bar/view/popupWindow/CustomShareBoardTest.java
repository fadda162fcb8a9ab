package com.pridavik.bar.view.popupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import com.pridavik.bar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share board on the UMeng stand-in: a tap runs the share, which reports that nothing was shared. */
@RunWith(RobolectricTestRunner.class)
public class CustomShareBoardTest {

	private CustomShareBoard showBoard(String allContent, String url) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomShareBoard board = new CustomShareBoard(activity);
		board.setmShareAllContent(allContent);
		board.setmShareContent("今晚的酒吧活动");
		board.setmShareImageUrl("http://127.0.0.1/image.png");
		board.setmShareTitle("活动");
		board.setmShareUrl(url);
		board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return board;
	}

	@Test
	public void wechatShareReportsNotSharedAndCloses() {
		CustomShareBoard board = showBoard("今晚的酒吧活动", "http://127.0.0.1/e/1");
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(board.isShowing());
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaTextIsCutSoThatTextAndLinkFit130() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			text.append('字');
		}
		String url = "http://127.0.0.1/e/1";
		CustomShareBoard board = showBoard(text.toString(), url);
		board.getContentView().findViewById(R.id.sina).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text.substring(0, 130 - url.length()) + "...>>>", board.getmShareAllContent());
	}
}
