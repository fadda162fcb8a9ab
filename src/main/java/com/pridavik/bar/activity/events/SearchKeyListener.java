/*
 * Starts a bar search from the keyword field's key events: an empty keyword shows a toast,
 * otherwise the keyboard is hidden and getAllViews is called.
 */
package com.pridavik.bar.activity.events;

import android.view.KeyEvent;
import android.view.View;

import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

class SearchKeyListener
	implements View.OnKeyListener
{
	final EventsChoiceBarActivity activity;

	SearchKeyListener(EventsChoiceBarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// Key code 3, or an Enter key event, starts the search on key down.
		if ((keyCode == 3 || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
		{
			if (StringUtils2.isEmpty(activity.keywordEt.getText().toString()))
			{
				ToastUtils.show(activity.activity, "\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57\uff01");
			} else
			{
				CommonUtil.hideKeyboard(activity.activity, view);
				activity.getAllViews();
				// Only a started search consumes the key; the empty-keyword path returns false, so
				// the key still goes on to the view.
				return true;
			}
		}
		return false;
	}
}
