/*
 * On a tap, takes the ImageView stored in the tapped view's tag and gives it the selected
 * background. It then stores that image's own tag as the adapter's selectedPosition and redraws
 * the list.
 */
package com.pridavik.bar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pridavik.bar.R;

class ChoiceOrderCancelClickListener implements android.view.View.OnClickListener{
	
	final ChoiceOrderCancelAdapter adapter;
	
	ChoiceOrderCancelClickListener(ChoiceOrderCancelAdapter adapter){
		this.adapter = adapter;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		ImageView view = (ImageView) v.getTag();
		view.setBackground(adapter.context.getResources().getDrawable(
				R.drawable.item_right_selected));
		// The icon's tag must be an Integer, because the cast unboxes it to an int.
		adapter.selectedPosition = (int) view.getTag();

		adapter.notifyDataSetChanged();
	}

}
