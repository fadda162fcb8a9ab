/*
 * Lowers the quantity in the TextView held in the tapped view's tag, never below zero. It then
 * passes the count and the Wine stored in that TextView's own tag to the adapter's updateBuyCount.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;

class WineDecreaseClickListener implements android.view.View.OnClickListener{
	
	final WineAdapter adapter;
	
	WineDecreaseClickListener(WineAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v.getTag();
		String numString = tv.getText().toString().trim();
		if (TextUtils.isEmpty(numString)) {
			tv.setText("0");
		} else {
			int num = StringUtils.toIntOrZero(numString);
			if (num <= 0) {
				tv.setText("0");
			} else {
				num--;
				tv.setText(num + "");
			}

			// The count is read back from the text just set, so "3" becomes "2" and reports 2. An
			// empty field is reset to "0" without reaching updateBuyCount.
			adapter.updateBuyCount(StringUtils.toIntOrZero(tv.getText()
					.toString().trim()), (Wine) tv.getTag());
		}
	}

}
