package com.pridavik.bar.listener;

import com.pridavik.bar.entity.Wine;

import java.util.List;

/**
 * 选酒变化的回调（酒单列表与购酒弹窗）
 */
public interface WineSelectionListener {
	void onCartChanged(List<Wine> wines);
}
