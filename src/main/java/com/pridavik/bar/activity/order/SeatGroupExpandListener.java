/*
 * Collapses the previously expanded seat group in OrderSeatActivity when a different group
 * expands, then records the new position in groupIndex. Re-expanding the same group changes
 * nothing.
 */
package com.pridavik.bar.activity.order;

import android.widget.ExpandableListView;

class SeatGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final OrderSeatActivity activity;

	SeatGroupExpandListener(OrderSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		if (this.activity.groupIndex != groupPosition) {
			this.activity.seatList.collapseGroup(this.activity.groupIndex);
			this.activity.groupIndex = groupPosition;
		}

	}
}
