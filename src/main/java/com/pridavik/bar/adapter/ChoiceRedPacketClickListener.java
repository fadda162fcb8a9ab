/*
 * Stores the Integer position from the tapped view's tag as the adapter's selectedPosition, then
 * redraws so each row can show the choice.
 */
package com.pridavik.bar.adapter;

import android.view.View;

class ChoiceRedPacketClickListener implements android.view.View.OnClickListener{
	
	final ChoiceRedPacketAdapter adapter;
	
	ChoiceRedPacketClickListener(ChoiceRedPacketAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (int) v.getTag();
		adapter.notifyDataSetChanged();
	}

}
