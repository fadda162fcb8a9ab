/*
 * Shows the bar search screen by inflating its layout; it has no other behavior.
 */
package com.pridavik.bar.activity.bar;

import android.app.Activity;
import android.os.Bundle;

import com.pridavik.bar.R;

/**
 * 搜索酒吧界面
 * @ClassName: BarSearchActivity 
 */
public class BarSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_search);
	}
}
