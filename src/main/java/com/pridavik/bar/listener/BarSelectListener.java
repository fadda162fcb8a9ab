package com.pridavik.bar.listener;

import com.pridavik.bar.entity.Bar;

/**
 * 选择酒吧（ChoiceBarAdapter）与买单方式（PayWayPopupWindow）的回调
 */
public interface BarSelectListener {
	void onBarSelected(Bar bar);

	void onPayWaySelected(int payPoint);
}
