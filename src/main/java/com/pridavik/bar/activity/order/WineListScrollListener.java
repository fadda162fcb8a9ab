/*
 * Highlights the row in BarWineActivity's left category list that matches the section at the top
 * of the scrolled wine list. Every other visible row is cleared to transparent.
 */
package com.pridavik.bar.activity.order;

import android.graphics.Color;
import android.widget.AbsListView;

import com.pridavik.bar.R;

class WineListScrollListener implements AbsListView.OnScrollListener {
	final BarWineActivity activity;

	WineListScrollListener(BarWineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When scrollSync is false, the call only sets it back to true and skips the highlighting.
		if (this.activity.scrollSync) {
			for (int index = 0; index < this.activity.leftList.getChildCount(); ++index) {
				// Child index plus the first visible position gives the adapter position. For
				// example, child 2 with first visible 5 is row 7, which is highlighted when the
				// top wine's section is 7.
				if (index + this.activity.leftList.getFirstVisiblePosition()
						== this.activity.wineAdapter.getSectionForPosition(firstVisibleItem)) {
					this.activity.leftList.getChildAt(index).setBackgroundColor(
							this.activity.getResources().getColor(R.color.default_bg_color));
				} else {
					this.activity.leftList.getChildAt(index).setBackgroundColor(Color.TRANSPARENT);
				}
			}
		} else {
			this.activity.scrollSync = true;
		}

	}
}
