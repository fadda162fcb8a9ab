/*
 * Handles a wine row's plus button. It finds the count TextView through the clicked view's tag,
 * and the Wine through the count view's tag. It raises the shown count by one and passes the new
 * value to WineSectionAdapter.updateBuyCount.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.ToastUtils;

class IncreaseClickListener implements View.OnClickListener {
	
	final WineSectionAdapter adapter;

	IncreaseClickListener(WineSectionAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		TextView countView = (TextView) view.getTag();
		String countValue = countView.getText().toString().trim();
		// An empty count becomes 1 and is still reported to the adapter.
		if (TextUtils.isEmpty(countValue)) {
			countView.setText("1");
		} else {
			int count = StringUtils.toIntOrZero(countValue);
			// 99 is the cap: a toast is shown and neither the text nor the selection changes.
			if (count == 99) {
				ToastUtils.showToast(adapter.context,
						adapter.context.getString(R.string.bar_most_limit));
				return;
			}
			countView.setText((++count) + "");
		}

		adapter.updateBuyCount(
				StringUtils.toIntOrZero(countView.getText().toString().trim()),
				(Wine) countView.getTag());
	}

}
