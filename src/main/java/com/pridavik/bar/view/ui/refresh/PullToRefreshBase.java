package com.pridavik.bar.view.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的基类：包住一个可滚动的View（T）。
 * 内容在顶部时向下拖过 pullThreshold 后松手，触发 onPullDownToRefresh；
 * 内容在底部时向上拖过 pullThreshold 后松手，触发 onPullUpToRefresh。
 * 触发后处于刷新状态，直到 onRefreshComplete()，期间不再触发。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** 只允许下拉刷新 */
		PULL_FROM_START,
		/** 只允许上拉加载 */
		PULL_FROM_END,
		/** 下拉刷新和上拉加载都允许 */
		BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 下拉和上拉分别回调 */
	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;

	private final int touchSlop;
	/** 松手即触发所需的拖动距离（像素） */
	int pullThreshold;
	private float downY;
	private int pullDirection = PULL_NONE;
	private float pullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已滚到顶部（可以下拉） */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已滚到底部（可以上拉） */
	protected abstract boolean isReadyForPullEnd();

	/** 拖动过程中显示提示：distance 为拖动距离，release 表示松手即会触发 */
	protected abstract void onPull(boolean fromStart, float distance, boolean release);

	/** 刷新/加载状态变化时更新提示 */
	protected abstract void onStateChanged(boolean fromStart, boolean refreshing);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 显示或收起顶部的加载提示（例如首屏请求发出后）；下拉刷新进行中时不改动。
	 */
	public void setLoading(boolean loading) {
		if (!refreshing) {
			onStateChanged(true, loading);
		}
	}

	/** 数据返回后结束刷新状态，之后可以再次下拉或上拉 */
	public final void onRefreshComplete() {
		refreshing = false;
		onStateChanged(pullDirection != PULL_UP, false);
		pullDirection = PULL_NONE;
	}

	/** 触摸监听交给内容View，让列表照常滚动和点击 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		refreshableView.setOnTouchListener(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = PULL_NONE;
			pullDistance = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			return decidePull(event.getY() - downY);
		default:
			return false;
		}
	}

	/** 按拖动方向和内容位置决定是否开始下拉或上拉 */
	private boolean decidePull(float dy) {
		if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
			pullDirection = PULL_DOWN;
		} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
			pullDirection = PULL_UP;
		}
		return pullDirection != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		// 内容没有接住按下事件时，由这里接着判断拖动方向
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pullDirection = PULL_NONE;
			return true;
		}
		if (pullDirection == PULL_NONE && !(event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& decidePull(event.getY() - downY))) {
			return event.getActionMasked() == MotionEvent.ACTION_MOVE;
		}
		boolean fromStart = pullDirection == PULL_DOWN;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pullDistance = fromStart ? event.getY() - downY : downY - event.getY();
			if (pullDistance < 0) {
				pullDistance = 0;
			}
			onPull(fromStart, pullDistance, pullDistance >= pullThreshold);
			return true;
		case MotionEvent.ACTION_UP:
			pullDistance = fromStart ? event.getY() - downY : downY - event.getY();
			if (pullDistance >= pullThreshold) {
				refreshing = true;
				onStateChanged(fromStart, true);
				if (refreshListener != null) {
					if (fromStart) {
						refreshListener.onPullDownToRefresh(this);
					} else {
						refreshListener.onPullUpToRefresh(this);
					}
				}
			} else {
				onStateChanged(fromStart, false);
				pullDirection = PULL_NONE;
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onStateChanged(fromStart, false);
			pullDirection = PULL_NONE;
			return true;
		default:
			return true;
		}
	}
}
