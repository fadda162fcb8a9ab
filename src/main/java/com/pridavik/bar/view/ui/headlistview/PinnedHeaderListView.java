package com.pridavik.bar.view.ui.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：滚动时把第一个可见项所在组的组头钉在列表顶部，下一组组头顶上来时把它推上去。
 * 外部设置的 OnScrollListener 照常收到滚动回调。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener scrollListener;
	private SectionedBaseAdapter sectionedAdapter;
	private View pinnedHeader;
	private int pinnedSection = -1;
	private float headerOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || visibleItemCount == 0) {
			pinnedHeader = null;
			pinnedSection = -1;
			return;
		}
		int section = sectionedAdapter.getSectionForPosition(firstVisibleItem);
		if (section != pinnedSection || pinnedHeader == null) {
			pinnedHeader = sectionedAdapter.getSectionHeaderView(section, null, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedHeader.measure(widthSpec, heightSpec);
			pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
			pinnedSection = section;
		}
		// 下一组组头顶到钉住的组头时，把它往上推
		headerOffset = 0;
		for (int i = 1; i < visibleItemCount; i++) {
			if (sectionedAdapter.isSectionHeader(firstVisibleItem + i)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < pinnedHeader.getHeight()) {
					headerOffset = next.getTop() - pinnedHeader.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			int saved = canvas.save();
			canvas.translate(0, headerOffset);
			canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
			pinnedHeader.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}
}
