package com.pridavik.bar.listener;

/**
 * 照片多选时选中项变化的回调
 */
public interface PhotoActionListener {
	void onSelectionChanged();
}
