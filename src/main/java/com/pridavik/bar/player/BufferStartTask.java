/*
 * Wraps BufferedPlayer.startBuffering in a Runnable so it can be posted or run on a thread.
 */
package com.pridavik.bar.player;

class BufferStartTask implements Runnable
{

  final BufferedPlayer player;

  BufferStartTask(BufferedPlayer player)
  {
    this.player = player;
  }

  public void run() {
    this.player.startBuffering();
  }

}
