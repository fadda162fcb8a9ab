/*
 * Raises the quantity in the TextView held in the tapped view's tag. It then passes the count and
 * the Wine in that TextView's own tag to the adapter's updateBuyCount.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class WineIncreaseClickListener implements android.view.View.OnClickListener{
	
	final WineAdapter adapter;
	
	WineIncreaseClickListener(WineAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v.getTag();
		String numString = tv.getText().toString().trim();
		// An empty field starts at "1" and still reaches updateBuyCount with 1.
		if (TextUtils.isEmpty(numString)) {
			tv.setText("1");
		} else {
			int num = StringUtils.toIntOrZero(numString);
			// At exactly 99 the bar_most_limit toast is shown and the method returns, so neither
			// the text nor updateBuyCount changes. A value of "98" becomes "99" and reports 99.
			if (num == 99) {
				ToastUtils.showToast(adapter.context,
						adapter.context.getString(R.string.bar_most_limit));
				return;
			} else {
				num++;
				tv.setText(num + "");
			}
		}

		adapter.updateBuyCount(StringUtils.toIntOrZero(tv.getText()
				.toString().trim()), (Wine) tv.getTag());
	}

}
