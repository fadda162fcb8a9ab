/*
 * Fetches a chat group from the server by id and stores it in the activity's group field; on an
 * EaseMobException it prints the trace and leaves the field unchanged. The field is written from
 * whichever thread runs this task.
 */
package com.pridavik.bar.activity.events;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupLoadTask
  implements Runnable
{
  final BarEventsDetailActivity activity;
  private final String groupId;

  GroupLoadTask(BarEventsDetailActivity activity, String groupId)
  {
    this.activity = activity;
    this.groupId = groupId;
  }

  @Override
  public void run()
  {
    try
    {
      this.activity.group = EMGroupManager.getInstance().getGroupFromServer(this.groupId);
      return;
    }
    catch (EaseMobException e)
    {
      e.printStackTrace();
    }
  }
}
