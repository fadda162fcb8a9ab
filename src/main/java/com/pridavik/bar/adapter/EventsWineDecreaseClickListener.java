/*
 * Lowers the quantity in the TextView held in the tapped view's tag, never below zero. It then
 * passes the new count and the Wine stored in that TextView's own tag to the adapter's
 * updateCount.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;

class EventsWineDecreaseClickListener implements android.view.View.OnClickListener{
	
	final EventsWineAdapter adapter;
	
	EventsWineDecreaseClickListener(EventsWineAdapter adapter){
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

			// The count is read back from the text just set, so "3" becomes "2" and reports 2, and
			// "0" stays 0 and reports 0. An empty field is only reset to "0" and does not reach
			// updateCount.
			adapter.updateCount(StringUtils.toIntOrZero(tv.getText()
					.toString().trim()), (Wine) tv.getTag());
		}
	}

}
