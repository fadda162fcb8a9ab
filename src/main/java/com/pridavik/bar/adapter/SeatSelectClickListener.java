/*
 * Handles a tap on a seat row. The row's tag is the icon, and the icon's tag is the seat id. That
 * id, as a long, becomes the adapter's selectedId, the icon turns selected, and the redraw resets
 * the other rows.
 */
package com.pridavik.bar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.StringUtils;

class SeatSelectClickListener implements android.view.View.OnClickListener {

	final SeatExpandableAdapter adapter;

	SeatSelectClickListener(SeatExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ImageView iconImage = (ImageView) v.getTag();
		adapter.selectedId = StringUtils.toLongOrZero(iconImage.getTag());
		iconImage.setBackgroundResource(R.drawable.item_right_selected);

		adapter.notifyDataSetChanged();
	}

}
