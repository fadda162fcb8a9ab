package com.pridavik.bar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.pridavik.bar.utils.LogUtils;

class SwipeBackTouchListener implements View.OnTouchListener {
	final BaseFragmentActivity activity;
	
	SwipeBackTouchListener(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtils.log("onBaseTouchListener");
		activity.trackVelocity(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			activity.releaseVelocityTracker();
			break;
		case MotionEvent.ACTION_MOVE:
			activity.currentX = event.getRawX();
			int toRight = (int) (activity.currentX - activity.startX);
			int xSpeed = activity.getXVelocity();
			LogUtils.log("xSpeed" + xSpeed);

			if (toRight > 150 && xSpeed > 200) {
				activity.finish();// 当滑动效果到一定程度时关闭本Activity
			}

			break;
		default:
			break;
		}
		return true;
	}
}
