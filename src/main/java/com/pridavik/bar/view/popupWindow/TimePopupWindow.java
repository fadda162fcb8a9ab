/*
 * Bottom popup with day, hour and minute wheels. Each wheel's settled index goes into dayPoint,
 * hourPoint or minutePoint, and dealTime turns those indices into the labels dayValue, hourValue
 * and minuteValue, which OK passes to TimeSelectCallback.onTimeSelected. setData works the other
 * way: dealPoint turns the given labels into indices and the wheels are moved to them. Until
 * setData runs or a wheel finishes scrolling, the three values stay null.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.wheel.ArrayWheelAdapter;
import com.pridavik.bar.view.ui.wheel.OnWheelScrollListener;
import com.pridavik.bar.view.ui.wheel.WheelView;

public class TimePopupWindow extends PopupWindow {
	TimeSelectCallback callback;
	private View view;
	private Context context;
	private TextView cancelTv;
	private TextView okTv;
	WheelView dayView;
	WheelView hourView;
	WheelView minuteView;
	String dayValue;
	String hourValue;
	String minuteValue;
	/**
	 * Three day labels: today, tomorrow and the day after.
	 */
	private String[] dayItems = { "今天", "明天", "后天" };
	/**
	 * Filled by initData with "01" to "24", so an hour's index is its number minus 1.
	 */
	private String[] hourItems = new String[24];
	/**
	 * Filled with "01" to "60", with the same index rule.
	 */
	private String[] minuteItems = new String[60];
	/**
	 * Indices into the three label arrays; all start at 0.
	 */
	int dayPoint;
	int hourPoint;
	int minutePoint;
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		};

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Matched by view id, so one listener serves all three wheels.
			if (wheel.getId() == R.id.popup_time_day) {
				dayPoint = dayView.getCurrentItem();
			} else if (wheel.getId() == R.id.popup_time_hour) {
				hourPoint = hourView.getCurrentItem();
			} else if (wheel.getId() == R.id.popup_time_minute) {
				minutePoint = minuteView.getCurrentItem();
			}
			// Runs after the point is stored, so the labels follow the new index.
			dealTime();
		}
	};

	public TimePopupWindow(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popup_time, null);
		cancelTv = (TextView) view.findViewById(R.id.popup_time_top_cancel_tv);
		okTv = (TextView) view.findViewById(R.id.popup_time_top_ok_tv);
		dayView = (WheelView) view.findViewById(R.id.popup_time_day);
		hourView = (WheelView) view.findViewById(R.id.popup_time_hour);
		minuteView = (WheelView) view.findViewById(R.id.popup_time_minute);
		// Must run before the adapters are built, since they are given these arrays.
		initData();
		dayView.setTextAdapter(new ArrayWheelAdapter<String>(context, dayItems));
		dayView.setVisibleItems(5);
		hourView.setTextAdapter(new ArrayWheelAdapter<String>(context,
				hourItems));
		hourView.setVisibleItems(5);
		// Hours and minutes wrap around; the day wheel does not.
		hourView.setCyclic(true);
		minuteView.setTextAdapter(new ArrayWheelAdapter<String>(context,
				minuteItems));
		minuteView.setVisibleItems(5);
		minuteView.setCyclic(true);
		dayView.addScrollingListener(scrollListener);
		hourView.addScrollingListener(scrollListener);
		minuteView.addScrollingListener(scrollListener);
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.style.PopupAnimation);

		okTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onTimeSelected(dayValue, hourValue, minuteValue);
				dismiss();
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Pads single digits with a leading zero, e.g. i = 7 stores "07" at index 6.
	 */
	private void initData() {
		for (int i = 1; i <= 24; i++) {
			if (i < 10) {
				hourItems[i - 1] = "0" + i;
			} else {
				hourItems[i - 1] = String.valueOf(i);
			}
		}
		for (int i = 1; i <= 60; i++) {
			if (i < 10) {
				minuteItems[i - 1] = "0" + i;
			} else {
				minuteItems[i - 1] = String.valueOf(i);
			}
		}
	}

	public void setCallback(TimeSelectCallback callback) {
		this.callback = callback;
	}

	public void show(View rootView) {
		if (!isShowing()) {
			showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * dealPoint must set the points before the wheels are moved. E.g. the second day label, "08"
	 * and "30" give indices 1, 7 and 29.
	 */
	public void setData(String day, String hour, String minute) {
		dealPoint(day, hour, minute);
		dayView.setCurrentItem(dayPoint);
		hourView.setCurrentItem(hourPoint);
		minuteView.setCurrentItem(minutePoint);
	}

	/**
	 * An empty day resets to index 0, while a day that matches no label keeps the previous index.
	 * An empty hour or minute, or one that parseIntOrZero reads outside 1..24 or 1..60, leaves that
	 * point unchanged.
	 */
	private void dealPoint(String day, String hour, String minute) {
		if (StringUtils2.isNotEmpty(day)) {
			for (int i = 0; i < dayItems.length; i++) {
				if (day.equals(dayItems[i])) {
					dayPoint = i;
					break;
				}
			}
		} else {
			dayPoint = 0;
		}
		if (StringUtils2.isNotEmpty(hour) && StringUtils.parseIntOrZero(hour) > 0
				&& StringUtils.parseIntOrZero(hour) <= 24) {
			// "08" parses to 8 and is stored as index 7.
			hourPoint = StringUtils.parseIntOrZero(hour) - 1;
		}
		if (StringUtils2.isNotEmpty(minute) && StringUtils.parseIntOrZero(minute) > 0
				&& StringUtils.parseIntOrZero(minute) <= 60) {
			minutePoint = StringUtils.parseIntOrZero(minute) - 1;
		}
		dealTime();
	}

	/**
	 * Looks up the label at each index; an index outside its array leaves that value as it was.
	 */
	protected void dealTime() {
		for (int i = 0; i < dayItems.length; i++) {
			if (dayPoint == i) {
				dayValue = dayItems[i];
				break;
			}
		}
		for (int i = 0; i < hourItems.length; i++) {
			if (hourPoint == i) {
				hourValue = hourItems[i];
				break;
			}
		}
		for (int i = 0; i < minuteItems.length; i++) {
			if (minutePoint == i) {
				minuteValue = minuteItems[i];
				break;
			}
		}
	}

	public String getDayValue() {
		return dayValue;
	}

	/**
	 * The setters overwrite a label directly; the next dealTime replaces it from the stored
	 * points.
	 */
	public void setDayValue(String dayValue) {
		this.dayValue = dayValue;
	}

	public String getHourValue() {
		return hourValue;
	}

	public void setHourValue(String hourValue) {
		this.hourValue = hourValue;
	}

	public String getMinuteValue() {
		return minuteValue;
	}

	public void setMinuteValue(String minuteValue) {
		this.minuteValue = minuteValue;
	}
}
