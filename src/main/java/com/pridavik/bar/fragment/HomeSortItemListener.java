/*
 * Handles a pick in the home fragment's sort pop-up: it closes the menu, stores a sort rule on the
 * fragment, and asks the page now shown to reload with it, cast to the events list for page 0 and
 * the bar list for page 1.
 */
package com.pridavik.bar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.fragment.bar.BarEventsFragment;
import com.pridavik.bar.fragment.bar.BarFragment;

class HomeSortItemListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    HomeSortItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popMenu.dismiss();

        // Row position maps to rule position plus one, so row 2 sets rule 3; any other row keeps
        // the previous rule.
        switch (position) {
            case 0:
                fragment.sortRule = 1;
                break;
            case 1:
                fragment.sortRule = 2;
                break;
            case 2:
                fragment.sortRule = 3;
                break;
            case 3:
                fragment.sortRule = 4;
                break;
            default:
                break;
        }

        // The size check skips the reload when there is no page list or no entry for the current
        // page.
        if (fragment.mFragments != null && fragment.mFragments.size() > fragment.pagePosition) {
            switch (fragment.pagePosition) {
                case 0:
                    ((BarEventsFragment) fragment.mFragments.get(fragment.pagePosition)).refresh(fragment.sortRule);
                    break;
                case 1:
                    ((BarFragment) fragment.mFragments.get(fragment.pagePosition)).refresh(fragment.sortRule);
                    break;

                default:
                    break;
            }
        }
    }
}
