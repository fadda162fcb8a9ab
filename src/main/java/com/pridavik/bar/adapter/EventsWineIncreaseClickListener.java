/*
 * Raises the quantity in the TextView held in the tapped view's tag. It then reports the count and
 * the Wine in that TextView's own tag to the adapter's updateCount.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class EventsWineIncreaseClickListener implements android.view.View.OnClickListener{
	
	final EventsWineAdapter adapter;
	
	EventsWineIncreaseClickListener(EventsWineAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v.getTag();
		String numString = tv.getText().toString().trim();
		// An empty field starts at "1" and still falls through to updateCount with 1.
		if (TextUtils.isEmpty(numString)) {
			tv.setText("1");
		} else {
			int num = StringUtils.toIntOrZero(numString);
			// At exactly 99 a toast is shown and the method returns, so neither the text nor
			// updateCount changes. A value of "98" becomes "99" and reports 99.
			if (num == 99) {
				ToastUtils.showToast(adapter.context,
						"最大数量为99");
				return;
			} else {
				num++;
				tv.setText(num + "");
			}
		}

		adapter.updateCount(StringUtils.toIntOrZero(tv.getText()
				.toString().trim()), (Wine) tv.getTag());
	}

}
