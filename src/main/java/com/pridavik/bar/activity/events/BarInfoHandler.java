package com.pridavik.bar.activity.events;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BarInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;

class BarInfoHandler extends HttpHandler
{

	final EventsChoiceBarActivity activity;

	BarInfoHandler(EventsChoiceBarActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected void succeed(Object obj)
	{
		Command command = (Command)obj;
		// A null reply skips the base handler entirely.
		if (command != null)
		{
			// Only a bar list reply (requestHomeData) with status 1 or -2 and a body refreshes the title. Other
			// replies still reach super.
			if (command._cmdKey == CommandKeys.BAR_LIST && (command._isSuccess == 1 || command._isSuccess == -2) && command._resData != null)
			{
				activity.barInfo = (BarInfo)command._resData;
				activity.initTitleBar();
			}
			super.succeed(obj);
		}
	}
}
