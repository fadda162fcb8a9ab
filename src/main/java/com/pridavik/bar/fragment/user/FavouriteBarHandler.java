/*
 * Applies the favourite-bar reply to FavouriteBarFragment. For a MY_FAVOURITE_BAR reply with
 * success code 1 or -2 and result data, it replaces the fragment's list on page 1 (or when the
 * list is null or empty) and appends later pages. It then gives the list to the adapter.
 */
package com.pridavik.bar.fragment.user;

import android.content.Context;

import com.pridavik.bar.http.net.HttpHandler;

import java.util.ArrayList;

class FavouriteBarHandler extends HttpHandler {


    final FavouriteBarFragment fragment;

    FavouriteBarHandler(FavouriteBarFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void succeed(Object obj) {
        com.pridavik.bar.http.data.Command cmd = (com.pridavik.bar.http.data.Command) obj;
        if (cmd != null) {
            if (cmd._cmdKey == com.pridavik.bar.command.CommandKeys.MY_FAVOURITE_BAR) {
                if (cmd._isSuccess == 1 || cmd._isSuccess == -2) {
                    if (cmd._resData != null) {
                        com.pridavik.bar.entity.FavouriteBarInfo barList = (com.pridavik.bar.entity.FavouriteBarInfo) cmd._resData;
                        if (fragment.bars == null || fragment.bars.isEmpty() || fragment.page == 1) {
                            if (fragment.bars == null) {
                                fragment.bars = new ArrayList<>();
                            }
                            fragment.bars = barList.getResultlist();
                        } else {
                            fragment.bars.addAll(barList.getResultlist());
                        }
                        fragment.barAdapter.setFavourites(fragment.bars);
                    }
                }
                // Runs for every MY_FAVOURITE_BAR reply, success or not, so a failed load still
                // stops the refresh indicator.
                fragment.barListView.setLoading(false);
                fragment.barListView.onRefreshComplete();
            }
            // Every non-null reply, whatever its key, also goes to the base handler.
            super.succeed(obj);
        }
    }

}
