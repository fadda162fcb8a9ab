/*
 * Handles a tap on a cart order's cancel label. It reads the CartOrder stored in the view's tag
 * and opens OrderCancelActivity with the order number as "orderNo", but only when the label reads
 * order_to_cancel.
 */
package com.pridavik.bar.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.order.OrderCancelActivity;
import com.pridavik.bar.entity.CartOrder;

class CartOrderCancelClickListener implements android.view.View.OnClickListener {

	final CartItemAdapter adapter;

	CartOrderCancelClickListener(CartItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CartOrder cartOrder = (CartOrder) v.getTag();
		TextView tv = (TextView) v;
		// The label text decides the action, so a label with any other text makes the tap do
		// nothing.
		if (tv.getText().toString()
				.equals(adapter.context.getString(R.string.order_to_cancel))) {
			Intent intentCancel = new Intent();
			intentCancel.putExtra("orderNo", cartOrder.getOrderNo());
			intentCancel.setClass(adapter.context, OrderCancelActivity.class);
			adapter.context.startActivity(intentCancel);
		}
	}

}
