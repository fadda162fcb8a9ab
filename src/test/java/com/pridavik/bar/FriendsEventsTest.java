package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A friend's events (FriendsEventsActivity, memberApi/activityCollect, as a friend's detail opens
 * it): the event a friend favourited.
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
	public void showsTheEventAFriendFavourited() {
		User friend = logIn("13900000002", "manager2");
		call(true, "id", "502", "typee", "2");// 好友收藏活动
		logIn(EventsScreens.ACCOUNT, EventsScreens.PASSWORD);
		call(false, "remarkMemberId", friend.getId(), "remarkName", "王经理");// 加为好友（备注）

		Intent intent = new Intent(app, FriendsEventsActivity.class).putExtra("friendID", friend.getId());
		FriendsEventsActivity events = Robolectric.buildActivity(FriendsEventsActivity.class, intent).setup().get();
		android.view.View list = events.findViewById(R.id.activity_friend_events_lv);
		EventsScreens.waitForLoaded(list);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("跨年电音派对"));
	}

	/** Logs in as the login screen does and keeps the member as the current user. */
	private User logIn(String username, String password) {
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
		return user;
	}

	private void call(final boolean favourite, String... nv) {
		send(new Sender() {
			public void send(HttpHandler handler, List<NameValuePair> params) {
				if (favourite) {
					RequestCommand.getInstance().requestFavourite(app, handler, params, true);
				} else {
					RequestCommand.getInstance().requestFriendsRemarks(app, handler, params, true);
				}
			}
		}, nv);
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
