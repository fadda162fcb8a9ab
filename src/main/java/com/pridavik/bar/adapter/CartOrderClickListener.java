/*
 * Sends a tap on a cart order's action label to one of four order screens. It picks the screen by
 * comparing the label text with the order_to_pay, order_to_comment, order_to_reorder and
 * order_to_refund strings. The CartOrder comes from the view's tag, and its order number always
 * goes out as "orderNo". Payment also sends the amount as "orderPrice", while the other three
 * actions send the provider id as "barID".
 */
package com.pridavik.bar.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.comment.CommentActivity;
import com.pridavik.bar.activity.order.OrderPayActivity;
import com.pridavik.bar.activity.order.OrderRefundActivity;
import com.pridavik.bar.activity.order.OrderSeatActivity;
import com.pridavik.bar.entity.CartOrder;

class CartOrderClickListener implements android.view.View.OnClickListener {

	final CartItemAdapter adapter;

	CartOrderClickListener(CartItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CartOrder cartOrder = (CartOrder) v.getTag();
		TextView tv = (TextView) v;
		Intent intent = new Intent();
		intent.putExtra("orderNo", cartOrder.getOrderNo());
		// The NEW_TASK flag lets the adapter's context start the activity even when that context
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Text that matches none of the four strings leaves the intent unused, and nothing starts.
		if (tv.getText().toString()
				.equals(adapter.context.getString(R.string.order_to_pay))) {
			intent.setClass(adapter.context, OrderPayActivity.class);
			intent.putExtra("orderPrice", cartOrder.getAmount());
			adapter.context.startActivity(intent);
		} else if (tv.getText().toString()
				.equals(adapter.context.getString(R.string.order_to_comment))) {
			// Without a provider there is no bar id to send, so the tap is ignored; the reorder
			// and refund branches check the same thing.
			if (cartOrder.getProvider() != null) {
				intent.putExtra("barID", cartOrder.getProvider().getId());
				intent.setClass(adapter.context, CommentActivity.class);
				adapter.context.startActivity(intent);
			}
		} else if (tv.getText().toString()
				.equals(adapter.context.getString(R.string.order_to_reorder))) {
			if (cartOrder.getProvider() != null) {
				intent.putExtra("barID", cartOrder.getProvider().getId());
				intent.setClass(adapter.context, OrderSeatActivity.class);
				adapter.context.startActivity(intent);
			}
		} else if (tv.getText().toString()
				.equals(adapter.context.getString(R.string.order_to_refund))) {
			if (cartOrder.getProvider() != null) {
				intent.putExtra("barID", cartOrder.getProvider().getId());
				intent.setClass(adapter.context, OrderRefundActivity.class);
				adapter.context.startActivity(intent);
			}
		}
	}

}
