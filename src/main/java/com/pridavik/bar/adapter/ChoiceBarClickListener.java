/*
 * Gives a tapped bar row the selected background, then reports the Bar stored in its tag to the
 * adapter's listener through onBarSelected.
 */
package com.pridavik.bar.adapter;

import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Bar;

class ChoiceBarClickListener implements android.view.View.OnClickListener {

	final ChoiceBarAdapter adapter;

	ChoiceBarClickListener(ChoiceBarAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		v.setBackground(adapter.context.getResources().getDrawable(
				R.drawable.item_right_selected));
		Bar bar = (Bar) v.getTag();
		adapter.listener.onBarSelected(bar);
	}

}
