/*
 * Handles a tap on a manager row. The id string in the view's tag becomes the adapter's selectedId
 * and is passed to the listener's setManagerId, and then the whole list redraws.
 */
package com.pridavik.bar.adapter;

import android.view.View;

import com.pridavik.bar.R;

class ChoiceCustomerManagerClickListener implements android.view.View.OnClickListener{
	
	final ChoiceCustomerManagerAdapter adapter;
	
	ChoiceCustomerManagerClickListener(ChoiceCustomerManagerAdapter adapter){
		this.adapter = adapter;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		v.setBackground(adapter.context.getResources()
				.getDrawable(R.drawable.item_right_selected));
		adapter.selectedId = (String) v.getTag();
		adapter.listener.setManagerId(adapter.selectedId);
		// 刷新UI
		adapter.notifyDataSetChanged();
	}

}
