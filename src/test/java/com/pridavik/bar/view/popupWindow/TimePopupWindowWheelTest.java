package com.pridavik.bar.view.popupWindow;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pridavik.bar.R;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.view.ui.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dragging the time picker's wheels selects items; OK reports the labels of the settled items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimePopupWindowWheelTest {

	private final String[] chosen = new String[3];

	/** Drags the wheel by dy pixels (negative: upwards, to later items) and lets go. */
	private static void drag(WheelView wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = 300;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	@Test
	public void draggedWheelsReportTheirSettledItems() {
		TimePopupWindow window = new TimePopupWindow(RuntimeEnvironment.getApplication());
		window.setCallback(new TimeSelectCallback() {
			@Override
			public void onTimeSelected(String day, String hour, String minute) {
				chosen[0] = day;
				chosen[1] = hour;
				chosen[2] = minute;
			}
		});
		window.setData("明天", "09", "01");
		float item = 36 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

		// Two items and a bit up: the wheel settles two items on, "09" -> "11".
		drag(window.hourView, -(2 * item + item / 4));
		// The minute wheel wraps: three items back from "01" is "58".
		drag(window.minuteView, 3 * item);
		// The day wheel does not wrap: "明天" pulled five items on stops at the last day, "后天".
		drag(window.dayView, -5 * item);

		window.getContentView().findViewById(R.id.popup_time_top_ok_tv).performClick();
		assertEquals("后天", chosen[0]);
		assertEquals("11", chosen[1]);
		assertEquals("58", chosen[2]);
	}
}
