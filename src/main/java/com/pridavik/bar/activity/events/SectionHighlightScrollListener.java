/*
 * Keeps the left category list of BarEventsWineActivity in step with the right wine list: on each
 * scroll, the left row for the first visible wine's section is highlighted.
 */
package com.pridavik.bar.activity.events;

import android.graphics.Color;
import android.widget.AbsListView;

import com.pridavik.bar.R;

class SectionHighlightScrollListener
	implements AbsListView.OnScrollListener
{

	final BarEventsWineActivity activity;

	SectionHighlightScrollListener(BarEventsWineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// While firstSelection is false, a call only sets it to true, so that scroll leaves the
		// left list's colors untouched.
		if (activity.firstSelection)
		{
			// Highlights the left-list child whose adapter position equals the section of the first visible
			// item. Every other child is made transparent.
			for (int l = 0; l < activity.leftListView.getChildCount(); l++)
				if (activity.leftListView.getFirstVisiblePosition() + l == activity.wineAdapter.getSectionForPosition(firstVisibleItem))
					activity.leftListView.getChildAt(l).setBackgroundColor(activity.getResources().getColor(R.color.default_bg_color));
				else
					activity.leftListView.getChildAt(l).setBackgroundColor(Color.TRANSPARENT);

		} else
		{
			activity.firstSelection = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
