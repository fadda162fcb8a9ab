package com.pridavik.bar.listener;

/**
 * 选中客户经理的回调
 */
public interface CustomerManagerSelectListener {
	void setManagerId(String managerId);
}
