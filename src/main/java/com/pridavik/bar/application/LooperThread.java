/*
 * Thread that prepares a message loop on itself and runs it until that loop is quit.
 */
package com.pridavik.bar.application;

import android.os.Looper;

class LooperThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
