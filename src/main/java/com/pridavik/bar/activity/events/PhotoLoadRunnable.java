/*
 * Steps SelectedPhotos.currentIndex up to the photo count, posting message 1 to the grid adapter's
 * handler after each step and once more at the end.
 */
package com.pridavik.bar.activity.events;

import android.os.Message;

import com.pridavik.bar.utils.photo.SelectedPhotos;

class PhotoLoadRunnable implements Runnable {
    final EventsLaunchActivity.PicGridAdapter adapter;

    PhotoLoadRunnable(EventsLaunchActivity.PicGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        // Example: index 2 with 5 photos gives three messages in the loop plus the final one,
        // leaving the index at 5.
        while (SelectedPhotos.currentIndex < SelectedPhotos.photos.size())
        {
            SelectedPhotos.currentIndex++;
            Message message = new Message();
            message.what = 1;
            adapter.handler.sendMessage(message);
        }
        Message message = new Message();
        message.what = 1;
        adapter.handler.sendMessage(message);
    }

}
