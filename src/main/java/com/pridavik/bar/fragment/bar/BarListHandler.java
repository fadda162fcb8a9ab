/*
 * Applies the bar-list reply to BarFragment. For a BAR_LIST reply with success code 1 or -2 and
 * result data, it replaces or extends the fragment's bar list and passes it to the adapter. It
 * then ends the pull-to-refresh state and shows the hint text only when the list is empty. The
 * fragment's page field decides between replacing and appending, so it must be set before the
 * request goes out.
 */
package com.pridavik.bar.fragment.bar;

import android.view.View;

import java.util.ArrayList;

class BarListHandler extends com.pridavik.bar.http.net.HttpHandler {

    final BarFragment fragment;

    BarListHandler(BarFragment barFragment, android.content.Context context) {
        super(context);
        this.fragment = barFragment;
    }

    @Override
    protected void succeed(Object obj) {
        com.pridavik.bar.http.data.Command cmd = (com.pridavik.bar.http.data.Command) obj;
        if (cmd != null) {
            if (cmd._cmdKey == com.pridavik.bar.command.CommandKeys.BAR_LIST) {
                // Codes 1 and -2 both let the result data be used; any other code skips the list
                // update but still ends loading below.
                if (cmd._isSuccess == 1 || cmd._isSuccess == -2) {
                    if (cmd._resData != null) {
                        com.pridavik.bar.entity.BarInfo barList = (com.pridavik.bar.entity.BarInfo) cmd._resData;
                        // Page 1, or a null or empty list, replaces the list with the new results;
                        // a later page appends, so page 3 after pages 1 and 2 adds its rows to the
                        // end.
                        if (fragment.bars == null || fragment.bars.isEmpty() || fragment.page == 1) {
                            if (fragment.bars == null) {
                                fragment.bars = new ArrayList<>();
                            }
                            fragment.bars = barList.getResultlist();
                        } else {
                            fragment.bars.addAll(barList.getResultlist());
                        }
                        fragment.barAdapter.setBars(fragment.bars);
                    }
                }
                // Runs for every BAR_LIST reply, failed or not, so the refresh indicator stops
                // whatever the outcome.
                if (fragment.barListView != null) {
                    fragment.barListView.setLoading(false);
                    fragment.barListView.onRefreshComplete();
                }
                if (fragment.bars == null || fragment.bars.isEmpty()) {
                    fragment.hintTv.setVisibility(View.VISIBLE);
                } else {
                    fragment.hintTv.setVisibility(View.GONE);
                }
            }
            // Every non-null reply, whatever its command key, also goes to the base handler.
            super.succeed(obj);
        }
    }

}
