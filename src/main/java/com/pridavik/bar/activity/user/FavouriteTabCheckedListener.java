/*
 * Keeps the favourites pager in step with its two radio tabs: the bar tab selects page 0 and the
 * events tab selects page 1.
 */
package com.pridavik.bar.activity.user;

import android.widget.RadioGroup;

import com.pridavik.bar.R;

class FavouriteTabCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final MyFavouriteActivity activity;

    FavouriteTabCheckedListener(MyFavouriteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the current page as
        // it is.
        switch(checkedId) {
        case R.id.activity_my_favourite_bar_rbtn: 
            activity.viewPager.setCurrentItem(0);
            return;

        case R.id.activity_my_favourite_events_rbtn: 
            activity.viewPager.setCurrentItem(1);
            return;
        }
    }
}
