/*
 * Shows the "value" string extra of each received broadcast as a short toast. The toast uses the
 * application context of the helper held by the owning ChatRoomChangeListener, and the owner
 * reference is used only to reach that context.
 */
package com.pridavik.bar.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueToastReceiver extends BroadcastReceiver
{
  final ChatRoomChangeListener owner;

  ValueToastReceiver(ChatRoomChangeListener chatRoomChangeListener)
  {
    super();
    this.owner = chatRoomChangeListener;
  }

  public void onReceive(Context context, Intent intent) {
    String value = intent.getStringExtra("value");
    Toast.makeText(this.owner.helper.appContext, value, Toast.LENGTH_SHORT).show();
  }
}
