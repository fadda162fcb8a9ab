/*
 * Reloads the friends page's views, then tells the contact adapter its data changed so the list
 * redraws.
 */
package com.pridavik.bar.activity.user;

class FriendsRefreshRunnable implements Runnable {
    final MyFriendsActivity activity;

    FriendsRefreshRunnable(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getAllViews();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
