/*
 * Shows a paged, searchable list of events in a pull-to-refresh list and opens the event detail
 * screen for a tapped row. initData builds request parameters from the search text, page, sort
 * rule and stored coordinates and sends them through BarEventsHandler, which fills list and the
 * adapter when the response arrives. The page field is shared with the listeners: pulling down,
 * searching and clearing reset it to 1, and pulling up increments it. The sort rule comes from the
 * creation arguments and can change later through refresh.
 */
package com.pridavik.bar.fragment.bar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.adapter.BarEventsAdapter;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.entity.BarEventsInfo;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.SearchView;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BarEventsFragment extends CurrentBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Page sent with the next request; for page 1 the handler replaces the rows, and for later
     * pages it appends to them.
     */
    int page = 1;
    private View eventsListView;
    TextView hintTv;
    SearchView searchEt;
    PullToRefreshListView pullToRefreshListView;
    BarEventsAdapter eventsAdapter;
    /**
     * Rows now shown; the handler appends to this list or swaps it for the response's result list.
     */
    List<BarEvents> list = new ArrayList<BarEvents>();
    BarEventsInfo eventsInfo;
    HttpHandler httpHandler = new BarEventsHandler(this, getActivity());
    private String searchKey;
    /**
     * Zero means no sort parameter is sent; it is set from the sortRule argument or by refresh.
     */
    private int sortRule = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventsListView = inflater.inflate(R.layout.fragment_bar_events, container, false);
        initView(eventsListView);
        Bundle bundle = getArguments();
        // Without arguments the rule stays 0; with a bundle lacking the key, getInt also yields 0.
        if (bundle != null) {
            sortRule = bundle.getInt("sortRule");
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setLoading(true);
        }
        initData();
        return eventsListView;
    }

    @Override
    public void initView(View parent) {
        searchEt = (SearchView) parent.findViewById(R.id.fragment_bar_events_search_et);

        // These views are looked up in eventsListView rather than parent, so initView relies on
        // onCreateView assigning that field before calling it.
        pullToRefreshListView = (PullToRefreshListView) eventsListView.findViewById(R.id.fragment_bar_events_list_lv);
        hintTv = (TextView) eventsListView.findViewById(R.id.fragment_bar_events_no_data);

        eventsAdapter = new BarEventsAdapter(getActivity());
        pullToRefreshListView.setAdapter(eventsAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnTouchListener(new BarEventsTouchListener(this));
        pullToRefreshListView.setOnRefreshListener(new BarEventsRefreshListener(this));
        searchEt.setOnKeyListener(new BarEventsKeyListener(this));
        searchEt.setOnClearClickListener(new BarEventsClearListener(this));
    }

    /**
     * The key string passes through StringUtils.toIntOrZero into the "sortRule" argument.
     */
    public static BarEventsFragment newIntance(String key) {
        BarEventsFragment barEventsFragment = new BarEventsFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads this back as the starting sort rule, and 0 leaves the sort parameter
        // out of requests.
        bundle.putInt("sortRule", StringUtils.toIntOrZero(key));
        barEventsFragment.setArguments(bundle);
        return barEventsFragment;
    }

    @Override
    public void initData() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // 判断搜索关键字是否为空
        if (searchEt != null && StringUtils2.isNotEmpty(searchEt.getText())) {
            // searchKey changes only when the box has text; an empty box sends no name parameter
            // at all.
            searchKey = searchEt.getText();
            pairs.add(new BasicNameValuePair("name", searchKey));
        }

        // Every request carries page, typee 3 and rows 3; after two pull-ups the page sent is 3.
        pairs.add(new BasicNameValuePair("page", page + ""));
        pairs.add(new BasicNameValuePair("typee", "3"));
        pairs.add(new BasicNameValuePair("rows","3"));
        if (sortRule != 0) {
            pairs.add(new BasicNameValuePair("sort", sortRule + ""));
        }

        // Coordinates are read from the static AppConstants fields at request time.
        pairs.add(new BasicNameValuePair("lat", AppConstants.latitude + ""));
        pairs.add(new BasicNameValuePair("lon", AppConstants.longitude + ""));

        httpHandler.setShow(false);
        RequestCommand.getInstance().requestEventData(getActivity(), httpHandler, pairs);
    }

    @Override
    public void refresh(int sortRule) {
        // The same rule with rows already loaded only clears the loading state; a new rule or an
        // empty list resets to page 1 and reloads. For example, refresh(2) while the rule is 2 and
        // rows are shown makes no request.
        if (this.sortRule == sortRule && list != null && !list.isEmpty()) {
            pullToRefreshListView.setLoading(false);
        } else {
            this.sortRule = sortRule;
            page = 1;
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one before indexing, so tapped row 1 opens list index 0.
        if (list != null && list.size() > position - 1) {
            BarEvents barEvents = list.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("eventID", StringUtils.trimNullToEmpty(barEvents.getId()));
            // The detail screen gets the event id under eventID, with the id passed through
            // trimNullToEmpty first.
            startActivity(context, BarEventsDetailActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
