/*
 * Handles a wine row's minus button: the clicked view's tag is the count TextView, and that view's
 * tag is the Wine. It lowers the shown count by one, never below 0, and reports the result to
 * WineSectionAdapter.updateBuyCount, where 0 removes the wine from the selection.
 */
package com.pridavik.bar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavik.bar.entity.Wine;
import com.pridavik.bar.utils.StringUtils;

class DecreaseClickListener implements View.OnClickListener {
	
	final WineSectionAdapter adapter;

	DecreaseClickListener(WineSectionAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		
		TextView countView = (TextView) view.getTag();
		String countValue = countView.getText().toString().trim();
		// An empty count is set to 0 without notifying the adapter.
		if (TextUtils.isEmpty(countValue)) {
			countView.setText("0");
		} else {
			int count = StringUtils.toIntOrZero(countValue);
			if (count <= 0) {
				countView.setText("0");
			} else {
				countView.setText((--count)+ "");
			}

			// Reparses the text that was just set, so going down from 1 reports 0 here.
			adapter.updateBuyCount(
					StringUtils.toIntOrZero(countView.getText().toString().trim()),
					(Wine) countView.getTag());
		}
	}

}
