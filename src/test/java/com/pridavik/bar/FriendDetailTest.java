package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.friends.FriendDetailActivity;
import com.pridavik.bar.activity.friends.FriendsRemarksActivity;
import com.pridavik.bar.activity.order.OrderScreens;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.http.data.RequestCommand;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A member's detail (FriendDetailActivity, memberApi/memberInfo, from an event's list of who signed
 * up): the member invited with 添加好友 (AddContactRunnable), and once it accepts on its own client
 * (the chat stand-in) a friend whose remark is changed through FriendsRemarksActivity
 * (memberApi/updateRemark) and who is deleted from the more menu (DeleteContactRunnable,
 * FriendDeleteHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aMemberInvitedFromItsDetailBecomesAFriendThenRemarkedAndDeleted() throws Exception {
		// 王经理收藏了跨年电音派对，在它的报名列表里
		OrderScreens.login(EventsScreens.FRIEND_ACCOUNT, EventsScreens.FRIEND_PASSWORD, false);
		OrderScreens.answer(handler -> RequestCommand.getInstance().requestFavourite(app, handler, OrderScreens.pairs("id", "502", "typee", "2"), true));
		EventsScreens.logIn();
		MainActivity main = EventsScreens.main();
		Activity event = EventsScreens.event(main, "跨年电音派对");

		FriendDetailActivity detail = open(event);
		assertEquals(app.getString(R.string.add_friend), text(detail, R.id.activity_friend_detail_chat_tv));
		ShadowToast.reset();
		detail.findViewById(R.id.activity_friend_detail_chat_tv).performClick();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return app.getString(R.string.send_successful).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// 王经理在自己的客户端上同意，我再登录聊天时得知
		String me = ZooApplication.getInstance().getChatUsername();
		EMChatManager.getInstance().login(EventsScreens.friend(), EventsScreens.FRIEND_PASSWORD, null);
		EMContactManager.getInstance().acceptInvitation(me);
		EMChatManager.getInstance().login(me, EventsScreens.PASSWORD, null);
		EventsScreens.waitForAnswers();

		detail = open(event);
		assertEquals(app.getString(R.string.start_chat), text(detail, R.id.activity_friend_detail_chat_tv));
		detail.findViewById(R.id.activity_friend_detail_three_rl).performClick();
		Intent edit = EventsScreens.startedForResult(detail);
		final FriendsRemarksActivity remarks = Robolectric.buildActivity(FriendsRemarksActivity.class, edit).setup().get();
		((EditText) remarks.findViewById(R.id.activity_friends_remarks_content_et)).setText("老王");
		remarks.findViewById(R.id.nav_top_next_btn).performClick();
		// 服务端（memberApi/updateRemark）答应后才关闭
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return remarks.isFinishing();
			}
		});
		shadowOf(detail).receiveResult(edit, shadowOf(remarks).getResultCode(), shadowOf(remarks).getResultIntent());
		assertEquals("老王", text(detail, R.id.activity_friend_detail_remarks_right_tv));

		// 更多 → 删除好友
		ShadowToast.reset();
		detail.findViewById(R.id.nav_top_next_btn).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_more_delete_tv).performClick();
		final FriendDetailActivity deleting = detail;
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return deleting.isFinishing();
			}
		});
		assertTrue(ShadowToast.showedToast(app.getString(R.string.delete_success)));
		assertFalse(ZooApplication.getInstance().getChatContacts().containsKey(EventsScreens.friend()));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(EventsScreens.friend()));
	}

	/** The member's detail as the event's list of who signed up opens it, once the member is loaded. */
	private FriendDetailActivity open(Activity event) {
		event.findViewById(R.id.activity_bar_events_detail_six_rl).performClick();
		View signed = StartApp.create(EventsScreens.started()).findViewById(R.id.activity_events_signed_lv);
		EventsScreens.waitForRows(signed, 1);
		EventsScreens.tapRow(signed, 1);
		final FriendDetailActivity detail = (FriendDetailActivity) StartApp.create(EventsScreens.started());
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return "王经理".equals(text(detail, R.id.activity_friend_detail_title_tv));
			}
		});
		return detail;
	}

	private static String text(FriendDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}
}
