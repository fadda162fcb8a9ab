package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.EventsSignedActivity;
import com.pridavik.bar.activity.user.MyFavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An event's detail (BarEventsDetailActivity, activityApi/activityInfo) for a logged-in member:
 * favouriting it puts the member among who signed up (EventsSignedActivity) and the event in my
 * favourites (MyFavouriteActivity's events tab); cancelling takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFavouriteTest extends LoggedInServerTest {

	@Test
	public void favouritedEventShowsInMyFavouritesUntilCancelled() {
		// 如首页活动列表点击时所建
		Bundle event = new Bundle();
		event.putString("eventID", "501");
		Intent intent = new Intent(app, BarEventsDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(event);
		final BarEventsDetailActivity detail = Robolectric.buildActivity(BarEventsDetailActivity.class, intent).setup().get();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return "周五爵士之夜".equals(text(detail, R.id.activity_bar_events_detail_name_tv));
			}
		});
		assertEquals("蓝调酒吧", text(detail, R.id.activity_bar_events_detail_bar_name_tv));

		favourite(detail, R.string.user_favourite_success);

		detail.findViewById(R.id.activity_bar_events_detail_six_rl).performClick();
		EventsSignedActivity signed = (EventsSignedActivity) StartApp.create(EventsScreens.started());
		EventsScreens.waitForRows(signed.findViewById(R.id.activity_events_signed_lv), 1);

		assertEquals(1, favouriteEvents().size());
		assertTrue(favouriteEvents().get(0).contains("周五爵士之夜"));

		favourite(detail, R.string.user_favourite_cancel_success);
		assertEquals(0, favouriteEvents().size());
	}

	/** Taps the favourite button and waits for its toast and the detail loaded again. */
	private void favourite(final BarEventsDetailActivity detail, final int toast) {
		ShadowToast.reset();
		detail.findViewById(R.id.activity_bar_events_detail_favourite_iv).performClick();
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return app.getString(toast).equals(ShadowToast.getTextOfLatestToast())
						&& detail.findViewById(R.id.activity_bar_events_detail_favourite_iv).isClickable();
			}
		});
	}

	/** Opens my favourites as the personal tab does and reads its events tab. */
	private java.util.List<String> favouriteEvents() {
		MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class, new Intent(app, MyFavouriteActivity.class)).setup().get();
		favourites.findViewById(R.id.activity_my_favourite_events_rbtn).performClick();
		View list = favourites.findViewById(R.id.fragment_favourite_bar_events_list_lv);
		EventsScreens.waitForLoaded(list);
		return EventsScreens.rows(list);
	}

	private static String text(BarEventsDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}
}
