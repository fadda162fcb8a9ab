/*
 * Refreshes the launch page's photo grid: message 1 makes the adapter redraw, other codes are
 * ignored, and the base Handler still sees every message.
 */
package com.pridavik.bar.activity.events;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{

	final EventsLaunchActivity.PicGridAdapter adapter;

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(message);
	}

	RefreshHandler(EventsLaunchActivity.PicGridAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
