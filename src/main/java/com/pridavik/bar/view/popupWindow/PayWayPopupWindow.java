/*
 * Bottom popup with one wheel listing the options from ErrorMessages.getTicketOptions(), where the
 * index the wheel settles on is kept in payPoint. OK hands payPoint to
 * BarSelectListener.onPayWaySelected and closes the window, while cancel only closes it.
 * setCallback must be called before OK is tapped. setPayPoint sets the index that is reported if
 * the wheel is never scrolled.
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
import com.pridavik.bar.listener.BarSelectListener;
import com.pridavik.bar.command.ErrorMessages;
import com.pridavik.bar.view.ui.wheel.ArrayWheelAdapter;
import com.pridavik.bar.view.ui.wheel.OnWheelScrollListener;
import com.pridavik.bar.view.ui.wheel.WheelView;

public class PayWayPopupWindow extends PopupWindow {
	private View view;
	private TextView cancelTv;
	private TextView okTv;
	private Context context;
	BarSelectListener callback;
	WheelView payView;
	/**
	 * Index into the option list; changed only when a scroll finishes or through setPayPoint.
	 */
	int payPoint;
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		};

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Only the settled item is recorded; positions passed during a scroll are not stored.
			payPoint = payView.getCurrentItem();
		}
	};

	public PayWayPopupWindow(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popup_pay_way,
				null);
		cancelTv = (TextView) view.findViewById(R.id.popup_pay_way_top_cancel_tv);
		okTv = (TextView) view.findViewById(R.id.popup_pay_way_top_ok_tv);
		payView = (WheelView) view.findViewById(R.id.popup_pay_way_wv);
		payView.setTextAdapter(new ArrayWheelAdapter<String>(context,
				ErrorMessages.getTicketOptions()));
		payView.setVisibleItems(5);
		payView.addScrollingListener(scrollListener);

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
				callback.onPayWaySelected(payPoint);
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
	 * Changes only the reported index and does not move the wheel, so the shown item and payPoint
	 * can differ until the next scroll.
	 */
	public void setPayPoint(int point) {
		payPoint = point;
	}

	public void setCallback(BarSelectListener callback) {
		this.callback = callback;
	}

	/**
	 * Shown flush with the bottom of rootView's window, and only when not already showing.
	 */
	public void show(View rootView) {
		if (!isShowing()) {
			showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}
}
