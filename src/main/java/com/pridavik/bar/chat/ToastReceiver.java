/*
 * Shows the "cmd_value" string extra of each received broadcast as a short toast. The toast uses
 * the helper's application context, reached through the owning ChatEventListener, which registers
 * this receiver for its command broadcasts.
 */
package com.pridavik.bar.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ToastReceiver extends BroadcastReceiver
{
  final ChatEventListener listener;

  ToastReceiver(ChatEventListener listener)
  {
    super();
    this.listener = listener;
  }

  public void onReceive(Context paramContext, Intent paramIntent) {
    String str1 = paramIntent.getStringExtra("cmd_value");
    Toast.makeText(this.listener.helper.appContext, str1, Toast.LENGTH_SHORT).show();
  }
}
