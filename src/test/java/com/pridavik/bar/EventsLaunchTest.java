package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.activity.events.EventsChoiceBarActivity;
import com.pridavik.bar.activity.events.EventsDetailActivity;
import com.pridavik.bar.activity.events.EventsLaunchActivity;
import com.pridavik.bar.activity.photo.ImageGridActivity;
import com.pridavik.bar.utils.photo.SelectedPhotos;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity's events tab (EventsFragemnt): it lists the server stand-in's events (activityApi/
 * activityList) and a row opens the event's detail. Launching an event (EventsLaunchActivity, as
 * the tab's create button opens it): the time and pay-way
 * popups fill their rows, the bar is chosen in EventsChoiceBarActivity (providerApi/providerList),
 * which refuses an empty keyword and a confirm with no bar; the camera adds photos up to nine;
 * a photo picked in the album (ImageGridActivity) shows on the launch grid.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsLaunchTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() throws Exception {
		SelectedPhotos.items.clear();
		SelectedPhotos.pending.clear();
	}

	@Test
	public void theEventsTabListsTheServersEventsAndARowOpensTheDetail() {
		View list = EventsScreens.eventsTab().findViewById(R.id.fragment_events_list_lv);
		EventsScreens.waitForLoaded(list);
		List<String> rows = EventsScreens.rows(list);
		assertEquals(3, rows.size());
		assertTrue(rows.toString(), rows.toString().contains("周五爵士之夜") && rows.toString().contains("跨年电音派对") && rows.toString().contains("民谣分享会"));
		EventsScreens.tapRow(list, 1);
		assertTrue(StartApp.create(EventsScreens.started()) instanceof EventsDetailActivity);
	}

	@Test
	public void pullingUpForMoreEventsKeepsTheFirstPage() {
		PullToRefreshListView list = (PullToRefreshListView) EventsScreens.eventsTab().findViewById(R.id.fragment_events_list_lv);
		EventsScreens.waitForLoaded(list);
		// three events, three a page: the next pages are empty
		EventsScreens.pullUpPastTheLastPageKeepsTheRows(list);
	}

	@Test
	public void launchFormTakesTimePayWayAChosenBarAndNinePhotos() {
		EventsLaunchActivity launch = Robolectric.buildActivity(EventsLaunchActivity.class, fromTheEventsTab()).setup().get();

		launch.findViewById(R.id.activity_events_launch_four_rl).performClick();
		popup().getContentView().findViewById(R.id.popup_date_top_ok_tv).performClick();
		assertTrue(text(launch, R.id.activity_events_launch_time_right_tv).matches(".+ .+:.+"));
		launch.findViewById(R.id.activity_events_launch_two_rl).performClick();
		popup().getContentView().findViewById(R.id.popup_pay_way_top_ok_tv).performClick();
		assertTrue(text(launch, R.id.activity_events_launch_consume_right_tv).length() > 0);

		launch.findViewById(R.id.activity_events_launch_five_rl).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(launch).getNextStartedActivityForResult();
		EventsChoiceBarActivity choice = Robolectric.buildActivity(EventsChoiceBarActivity.class, choose.intent).setup().get();
		choice.findViewById(R.id.nav_top_next_btn).performClick();
		assertEquals("请选择酒吧!", ShadowToast.getTextOfLatestToast());
		EditText keyword = (EditText) choice.findViewById(R.id.activity_choice_bar_keyword_et);
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
		keyword.setText("蓝调");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView bars = (ListView) choice.findViewById(R.id.activity_choice_bar_lv);
		EventsScreens.waitForRows(bars, 1);
		shadowOf(Looper.getMainLooper()).idle();
		bars.getChildAt(0).findViewById(R.id.adapter_choice_bar_item_right_iv).performClick();
		choice.findViewById(R.id.nav_top_next_btn).performClick();
		assertTrue(choice.isFinishing());
		shadowOf(launch).receiveResult(choose.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		assertEquals("蓝调酒吧", text(launch, R.id.activity_events_launch_bar_right_tv));

		GridView photos = (GridView) launch.findViewById(R.id.activity_events_launch_upload_pic_gv);
		photos.performItemClick(null, 0, 0);// 添加图片格
		popup().getContentView().findViewById(R.id.popup_upload_pic_camera).performClick();
		for (int i = 0; i < 10; i++) {
			if (i > 0) {
				launch.openCamera();
			}
			Intent camera = shadowOf(launch).getNextStartedActivityForResult().intent;
			Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			shadowOf(launch).receiveResult(camera, Activity.RESULT_OK, shot);
		}
		assertEquals(9, SelectedPhotos.items.size());
		assertEquals("nine photos, no add cell", 9, photos.getAdapter().getCount());
	}

	@Test
	public void aPhotoPickedInTheAlbumShowsOnTheLaunchGrid() throws Exception {
		ActivityController<EventsLaunchActivity> controller = Robolectric.buildActivity(EventsLaunchActivity.class, fromTheEventsTab()).setup();
		EventsLaunchActivity launch = controller.get();
		final GridView photos = (GridView) launch.findViewById(R.id.activity_events_launch_upload_pic_gv);
		photos.performItemClick(null, 0, 0);// 添加图片格
		popup().getContentView().findViewById(R.id.popup_upload_pic_Photo).performClick();
		Intent toAlbum = shadowOf(launch).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), toAlbum.getComponent().getClassName());

		// 相册里有一张 8x8 的照片
		MediaPhotos.load(new String[] { "7", "1", "Camera", MediaPhotos.jpeg("album", 8) });
		ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, toAlbum).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		album.findViewById(R.id.bt).performClick();// 完成
		assertTrue(album.isFinishing());

		controller.pause().stop().restart().start().resume();// 回到发起活动页
		StartApp.waitFor(new StartApp.Check() {
			public boolean done() {
				return photos.getChildCount() == 2;
			}
		});
		ImageView first = (ImageView) photos.getChildAt(0).findViewById(R.id.adapter_upload_pic_gv_item_iv);
		assertEquals("the picked photo, then the add cell", 8, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
	}

	/** The Intent the events tab's create button starts. */
	private static Intent fromTheEventsTab() {
		EventsScreens.eventsTab().findViewById(R.id.fragment_events_top_create_events_tv).performClick();
		Intent launch = EventsScreens.started();
		assertEquals(EventsLaunchActivity.class.getName(), launch.getComponent().getClassName());
		return launch;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
