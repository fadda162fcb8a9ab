package com.pridavik.bar.view.popupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridavik.bar.BarDetailTest;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.user.AccountJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share board on the UMeng stand-in, as a bar detail's share button shows it (the bar opened
 * from the home tab's list): a tap runs the share, which reports that nothing was shared.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomShareBoardTest {

	@Rule
	public final ServerRule server = new ServerRule();

	/** The app starts, the home tab's bar is opened and its share button tapped: the board it shows. */
	private static CustomShareBoard showBoard() throws Exception {
		BarDetalisActivity bar = BarDetailTest.open(BarDetailTest.bar(AccountJobsTest.main(), "蓝调酒吧"));
		bar.findViewById(R.id.nav_top_right_one_btn).performClick();
		return (CustomShareBoard) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void wechatShareReportsNotSharedAndCloses() throws Exception {
		CustomShareBoard board = showBoard();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(board.isShowing());
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaTextIsCutSoThatTextAndLinkFit130() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			text.append('字');
		}
		CustomShareBoard board = showBoard();
		// 服务器上的酒吧介绍都短于 130 字：给这块分享面板一段更长的
		board.setmShareAllContent(text.toString());
		String url = board.getmShareUrl();
		board.getContentView().findViewById(R.id.sina).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text.substring(0, 130 - url.length()) + "...>>>", board.getmShareAllContent());
	}
}
