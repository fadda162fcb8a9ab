package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.EventsSignedActivity;
import com.pridavik.bar.activity.friends.FriendsEventsActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A member's events (TA的活动, FriendsEventsActivity, memberApi/activityCollect), as the app reaches
 * them: an event's detail, who signed up for it (EventsSignedActivity), that member's detail
 * (FriendDetailActivity): the events that member favourited, not another member's.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsEventsTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void showsTheEventsThatMemberFavourited() {
		logIn("13900000002", "manager2");
		favourite("502");// 王经理收藏跨年电音派对
		logIn("13900000003", "manager3");
		favourite("501");// 陈经理收藏周五爵士之夜
		ZooApplication.getInstance().setCurrentUser(null);

		BarEventsDetailActivity detail = EventsScreens.event(EventsScreens.main(), "跨年电音派对");
		detail.findViewById(R.id.activity_bar_events_detail_six_rl).performClick();
		EventsSignedActivity signed = (EventsSignedActivity) StartApp.create(EventsScreens.started());
		View members = signed.findViewById(R.id.activity_events_signed_lv);
		EventsScreens.waitForRows(members, 1);
		EventsScreens.tapRow(members, "王经理");
		StartApp.create(EventsScreens.started()).findViewById(R.id.activity_friend_detail_two_rl).performClick();
		FriendsEventsActivity events = (FriendsEventsActivity) StartApp.create(EventsScreens.started());
		View list = events.findViewById(R.id.activity_friend_events_lv);
		EventsScreens.waitForLoaded(list);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
	}

	/** Logs in as the login screen does and keeps the member as the current user. */
	private void logIn(String username, String password) {
		long stamp = System.currentTimeMillis();
		Command reply = send(new Sender() {
			public void send(HttpHandler handler, List<NameValuePair> params) {
				RequestCommand.getInstance().requestUserLogin(app, handler, params);
			}
		}, "password", password, "typee", "1", "username", username, "stamp", stamp + "",
				"secret", CommonUtil.generateSign(new String[] { stamp + "", username, password }));
		User user = ((UserInfo) reply._resData).getMember();
		ZooApplication.getInstance().setCurrentUser(user);
		AppPrefs.setUserAcct(app, username);
		AppPrefs.setUserPwd(app, password);
	}

	private void favourite(String eventId) {
		send(new Sender() {
			public void send(HttpHandler handler, List<NameValuePair> params) {
				RequestCommand.getInstance().requestFavourite(app, handler, params, true);
			}
		}, "id", eventId, "typee", "2");
	}

	interface Sender {
		void send(HttpHandler handler, List<NameValuePair> params);
	}

	private Command send(Sender sender, String... nv) {
		final Command[] got = new Command[1];
		HttpHandler handler = new HttpHandler(app) {
			@Override
			protected void succeed(Object obj) {
				got[0] = (Command) obj;
			}
		};
		handler.setShow(false);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < nv.length; i += 2) {
			params.add(new BasicNameValuePair(nv[i], nv[i + 1]));
		}
		sender.send(handler, params);
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return got[0] != null;
			}
		});
		return got[0];
	}
}
