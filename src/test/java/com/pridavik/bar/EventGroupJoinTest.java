package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.activity.ChatActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Joining an event's chat group from its detail (BarEventsDetailActivity → GroupLoadTask,
 * GroupJoinTask): the server's event names its group (g502), the chat service holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventGroupJoinTest extends LoggedInServerTest {

	@Test
	public void joiningTheEventsGroupThenOpensItsChat() throws Exception {
		BarEventsDetailActivity detail = open();
		ShadowToast.reset();
		detail.findViewById(R.id.activity_bar_events_detail_group_ll).performClick();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return app.getString(R.string.send_the_request_is).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(detail.findViewById(R.id.activity_bar_events_detail_group_ll).isEnabled());
		String me = ZooApplication.getInstance().getChatUsername();
		assertTrue(EMGroupManager.getInstance().getGroupFromServer("g502").getMembers().contains(me));

		// 再次打开：已在群中，点击进入群聊
		BarEventsDetailActivity again = open();
		again.findViewById(R.id.activity_bar_events_detail_group_ll).performClick();
		Intent chat = EventsScreens.started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("g502", chat.getStringExtra("groupId"));
	}

	/** Event 502 as the events list opens it, once the event and its group are loaded. */
	private BarEventsDetailActivity open() throws Exception {
		Intent intent = new Intent(app, BarEventsDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("eventID", "502");
		final BarEventsDetailActivity detail = Robolectric.buildActivity(BarEventsDetailActivity.class, intent).setup().get();
		final Field group = BarEventsDetailActivity.class.getDeclaredField("group");
		group.setAccessible(true);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				try {
					return "跨年电音派对".equals(((TextView) detail.findViewById(R.id.activity_bar_events_detail_name_tv)).getText().toString())
							&& group.get(detail) != null;
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return detail;
	}
}
