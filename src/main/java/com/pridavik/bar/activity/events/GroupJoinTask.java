/*
 * A Runnable that makes a blocking server call to apply to join a chat group, so it runs off the
 * UI thread. On success it posts a ToastAndDisableRunnable with the success message to the UI
 * thread. On an EaseMobException it prints the stack trace and posts a ToastMessageRunnable with
 * the failure message and the exception.
 */
package com.pridavik.bar.activity.events;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupJoinTask
  implements Runnable
{
  final BarEventsDetailActivity activity;
  private final String failureMessage;
  private final String groupId;
  private final String successMessage;

  GroupJoinTask(BarEventsDetailActivity activity, String groupId, String successMessage, String failureMessage)
  {
    this.activity = activity;
    this.groupId = groupId;
    this.successMessage = successMessage;
    this.failureMessage = failureMessage;
  }

  @Override
  public void run()
  {
    try
    {
      // The activity's groupId field and this task's groupId are passed as the first and second
      // arguments.
      EMGroupManager.getInstance().applyJoinToGroup(this.activity.groupId, this.groupId);
      this.activity.runOnUiThread(new ToastAndDisableRunnable(this, this.successMessage));
      return;
    }
    catch (EaseMobException e)
    {
      e.printStackTrace();
      this.activity.runOnUiThread(new ToastMessageRunnable(this, this.failureMessage, e));
    }
  }
}
