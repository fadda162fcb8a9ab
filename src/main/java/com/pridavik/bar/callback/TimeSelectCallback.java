package com.pridavik.bar.callback;

/**
 * 时间选择弹窗确定时的回调：日期、时、分
 */
public interface TimeSelectCallback {
	void onTimeSelected(String day, String hour, String minute);
}
