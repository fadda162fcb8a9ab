package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.activity.events.EventsSignedActivity;
import com.pridavik.bar.activity.user.MyFavouriteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An event's detail (BarEventsDetailActivity, activityApi/activityInfo), opened from the home tab's
 * events for a logged-in member: favouriting it puts the member among who signed up
 * (EventsSignedActivity) and the event in my favourites (MyFavouriteActivity's events tab, opened
 * from the personal tab); cancelling takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFavouriteTest {

	@Rule
	public final ServerRule server = new ServerRule();
	private MainActivity main;

	@Test
	public void favouritedEventShowsInMyFavouritesUntilCancelled() {
		EventsScreens.logIn();
		main = EventsScreens.main();
		final BarEventsDetailActivity detail = EventsScreens.event(main, "周五爵士之夜");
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
				return detail.getString(toast).equals(ShadowToast.getTextOfLatestToast())
						&& detail.findViewById(R.id.activity_bar_events_detail_favourite_iv).isClickable();
			}
		});
	}

	/** Opens my favourites from the personal tab's row and reads its events tab. */
	private java.util.List<String> favouriteEvents() {
		((RadioGroup) main.findViewById(R.id.activity_main_tab_rg)).getChildAt(4).performClick();// 我的
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.fragment_personal_favourite_rl).performClick();
		MyFavouriteActivity favourites = (MyFavouriteActivity) StartApp.create(EventsScreens.started());
		favourites.findViewById(R.id.activity_my_favourite_events_rbtn).performClick();
		View list = favourites.findViewById(R.id.fragment_favourite_bar_events_list_lv);
		EventsScreens.waitForLoaded(list);
		return EventsScreens.rows(list);
	}

	private static String text(BarEventsDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}
}
