/*
 * Bottom popup with three wheels for picking a day from DateUtils.getWeekDateStrings, an hour and
 * a minute. The constructor fills the item arrays, binds them to the wheels and gives a single
 * DateScrollListener, plus the OK and Cancel listeners, a reference to this window. setData moves
 * the wheels to given string values, and dealTime turns the current indices back into dayValue,
 * hourValue and minuteValue for the getters.
 */
package com.pridavik.bar.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.utils.DateUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.wheel.ArrayWheelAdapter;
import com.pridavik.bar.view.ui.wheel.OnWheelScrollListener;
import com.pridavik.bar.view.ui.wheel.WheelView;

import java.util.List;

public class DatePopupWindow extends PopupWindow {

	private Context context;
	private View view;
	private TextView cancelTv,okTv;
	
	/**
	 * Seven day slots: if fewer date strings come back the rest stay null, and if more come back
	 * initData throws ArrayIndexOutOfBoundsException.
	 */
	private String []dayItems = new String[7];
	private String []hourItems = new String[24];
	private String []minuteItems = new String[60];
	
	WheelView dayView;
	WheelView hourView;
	WheelView minuteView;
	
	OnWheelScrollListener scrollListener;
	
	TimeSelectCallback callback;
	
	/**
	 * Wheel indices of the current choice; dealTime resolves them to the labels stored in the
	 * value fields.
	 */
	int dayPoint,hourPoint,minutePoint;
	String dayValue,hourValue,minuteValue;
	
	public DatePopupWindow(Context context) {
		super(context);
		scrollListener = new DateScrollListener(this);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popup_date, null);
		cancelTv = (TextView)view.findViewById(R.id.popup_date_top_cancel_tv);
		okTv = (TextView)view.findViewById(R.id.popup_date_top_ok_tv);
		dayView = (WheelView)view.findViewById(R.id.popup_date_day);
		hourView = (WheelView)view.findViewById(R.id.popup_date_hour);
		minuteView = (WheelView)view.findViewById(R.id.popup_date_minute);
		initData();
		dayView.setTextAdapter(new ArrayWheelAdapter<>(context, dayItems));
		dayView.setVisibleItems(5);
		hourView.setTextAdapter(new ArrayWheelAdapter<>(context, hourItems));
		hourView.setVisibleItems(5);
		// Hour and minute wheels wrap around; the day wheel stops at its ends.
		hourView.setCyclic(true);
		minuteView.setTextAdapter(new ArrayWheelAdapter<>(context, minuteItems));
		minuteView.setVisibleItems(5);
		minuteView.setCyclic(true);
		
		dayView.addScrollingListener(scrollListener);
		hourView.addScrollingListener(scrollListener);
		minuteView.addScrollingListener(scrollListener);
		
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setAnimationStyle(R.style.PopupAnimation);
		okTv.setOnClickListener(new DateConfirmListener(this));
		cancelTv.setOnClickListener(new DateCancelListener(this));
	}
	
	private void initData(){
		List<String> days = DateUtils.getWeekDateStrings();
		for(int i=0;i<days.size();i++){
			dayItems[i] = days.get(i);
		}
		// Labels run from 01 to 24 and from 01 to 60, so index i holds i+1: index 0 is "01" and
		// index 23 is "24".
		for(int i=1;i<=24;i++){
			if(i<10)
				hourItems[i-1] = "0"+i;
			else
				hourItems[i-1] = String.valueOf(i);
		}
		for(int i=1;i<=60;i++){
			if(i<10)
				minuteItems[i-1] = "0"+i;
			else
				minuteItems[i-1] = String.valueOf(i);
		}
	}
	
	public void setCallback(TimeSelectCallback callback){
		this.callback = callback;
	}
	
	public void show(View parent){
		// Shows only when not already visible, anchored to the bottom of parent's window.
		if(!isShowing()){
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Indices are resolved first and only then applied to the wheels, so each wheel moves to the
	 * point dealPoint settled on.
	 */
	public void setData(String day,String hour,String minute){
		dealPoint(day, hour, minute);
		dayView.setCurrentItem(dayPoint);
		hourView.setCurrentItem(hourPoint);
		minuteView.setCurrentItem(minutePoint);
	}
	
	private void dealPoint(String day,String hour,String minute){
		// A non-empty day that matches no item keeps the previous dayPoint; an empty day resets it
		// to 0.
		if(StringUtils2.isNotEmpty(day)){
			for(int j=0;j<dayItems.length;j++){
				if(day.equals(dayItems[j])){
					dayPoint = j;
					break;
				}
			}
		}else{
			dayPoint = 0;
		}
		// Only hours 1 to 24 are accepted, e.g. "08" selects index 7; any other value leaves
		// hourPoint unchanged. Minutes follow the same rule over 1 to 60.
		if(StringUtils2.isNotEmpty(hour) && StringUtils.toIntOrZero(hour) > 0 && StringUtils.toIntOrZero(hour) <= 24){
			hourPoint = StringUtils.toIntOrZero(hour) - 1;
		}
		if(StringUtils2.isNotEmpty(minute) && StringUtils.toIntOrZero(minute) > 0 && StringUtils.toIntOrZero(minute) <= 60){
			minutePoint = StringUtils.toIntOrZero(minute) - 1;
		}
		dealTime();
	}
	
	/**
	 * Copies the label at each index into its value field; an index outside its array leaves the
	 * old value in place. Protected so other code in the package can refresh the values.
	 */
	protected void dealTime() {
		for(int j=0;j<dayItems.length;j++){
			if(dayPoint == j){
				dayValue = dayItems[j];
				break;
			}
		}
		for(int j=0;j<hourItems.length;j++){
			if(hourPoint == j){
				hourValue = hourItems[j];
				break;
			}
		}
		for(int j=0;j<minuteItems.length;j++){
			if(minutePoint == j){
				minuteValue = minuteItems[j];
				break;
			}
		}
	}

	public String getDayValue() {
		return dayValue;
	}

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
