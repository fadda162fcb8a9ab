package com.pridavik.bar.view.popupWindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;

/**
 * Handler for the minus icon. Its tag is the row's count TextView, and that TextView's tag is the
 * Wine; a count that reaches 0 takes the wine out of the cart.
 */
class CountDecreaseListener implements View.OnClickListener {
	final OrderPopupWindow.OrderAdapter adapter;

	CountDecreaseListener(OrderPopupWindow.OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		TextView countTv = (TextView) view.getTag();
		String countStr = countTv.getText().toString().trim();
		int count = TextUtils.isEmpty(countStr) ? 0 : StringUtils.parseIntOrZero(countStr);
		if (count > 0) {
			count--;
		}
		countTv.setText(count + "");
		adapter.updateCart(count, (Wine) countTv.getTag());
	}
}
