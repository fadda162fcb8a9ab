/*
 * Routes HTTP replies to the event detail screen, acting only when a reply's command key matches
 * one of three keys, its success code is 1 or -2 and it carries response data. A detail reply is
 * stored on the activity's detailInfo and barEvents fields, and then initTitleBar is called. A
 * favourite or unfavourite reply swaps the favourite icon, shows a toast and calls getAllViews. It
 * writes the activity's fields directly. The base succeed runs for every non-null command, whether
 * or not a key matched.
 */
package com.pridavik.bar.activity.events;

import android.content.Context;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BarEventsDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;

class EventsDetailHandler extends HttpHandler
{
  final BarEventsDetailActivity activity;

  EventsDetailHandler(BarEventsDetailActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  protected void succeed(Object result)
  {
    Command command = (Command)result;
    if (command != null)
    {
      // The three key checks are separate ifs rather than else-ifs, but one command has one key,
      // so at most one block runs.
      if ((command._cmdKey == CommandKeys.EVENTS_DETAIL) && ((command._isSuccess == 1) || (command._isSuccess == -2)) && (command._resData != null))
      {
        this.activity.detailInfo = ((BarEventsDetailInfo)command._resData);
        this.activity.barEvents = this.activity.detailInfo.getActivity();
        this.activity.initTitleBar();
      }
      if ((command._cmdKey == CommandKeys.EVENTS_FAVOURITE) && ((command._isSuccess == 1) || (command._isSuccess == -2)) && (command._resData != null))
      {
        this.activity.favouriteView.setBackgroundResource(R.drawable.praise_icon);
        ToastUtils.showMessage(this.activity.activity, this.activity.activity.getString(R.string.user_favourite_success));
        this.activity.getAllViews();
      }
      if ((command._cmdKey == CommandKeys.EVENTS_FAVOURITE_CANCEL) && ((command._isSuccess == 1) || (command._isSuccess == -2)) && (command._resData != null))
      {
        this.activity.favouriteView.setBackgroundResource(R.drawable.praise_no_icon);
        ToastUtils.showMessage(this.activity.activity, this.activity.activity.getString(R.string.user_favourite_cancel_success));
        this.activity.getAllViews();
      }
      // Skipped when the result is null, so a null reply never reaches the base handler.
      super.succeed(result);
    }
  }
}
