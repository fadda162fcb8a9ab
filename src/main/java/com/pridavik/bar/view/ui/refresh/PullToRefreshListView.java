package com.pridavik.bar.view.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.R;

/**
 * 可下拉刷新、上拉加载更多的ListView。提示行作为列表的头部加入，所以列表项的 position 从1开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView headerView;
	private TextView footerView;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		headerView = createHintView(context);
		footerView = createHintView(context);
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		return listView;
	}

	private TextView createHintView(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		hint.setPadding(0, padding, 0, padding);
		hint.setVisibility(View.GONE);
		return hint;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = list.getChildAt(0);
		return first == null || first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int count = list.getCount();
		if (list.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void onPull(boolean fromStart, float distance, boolean release) {
		TextView hint = fromStart ? headerView : footerView;
		hint.setVisibility(View.VISIBLE);
		if (fromStart) {
			hint.setText(release ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
		} else {
			hint.setText(release ? R.string.pull_to_refresh_from_bottom_release_label
					: R.string.pull_to_refresh_from_bottom_pull_label);
		}
	}

	@Override
	protected void onStateChanged(boolean fromStart, boolean refreshing) {
		TextView hint = fromStart ? headerView : footerView;
		if (refreshing) {
			hint.setText(fromStart ? R.string.pull_to_refresh_refreshing_label
					: R.string.pull_to_refresh_from_bottom_refreshing_label);
			hint.setVisibility(View.VISIBLE);
		} else {
			hint.setVisibility(View.GONE);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
