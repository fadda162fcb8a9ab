/*
 * Shows the user's favourite events in a pull-to-refresh list and opens an event's detail screen
 * on tap. initData posts a request for the current page with three rows and type 2.
 * FavouriteEventsHandler stores the reply in eventsInfo and calls refreshData, which replaces or
 * extends list and hands it to the adapter. The refresh listener sets page before each load, and
 * refresh reloads from page 1 only when the sort rule changes.
 */
package com.pridavik.bar.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.adapter.FavouriteBarEventsAdapter;
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.entity.FavouriteBarEvents;
import com.pridavik.bar.entity.FavouriteBarEventsInfo;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FavouriteEventsFragemnt extends CurrentBaseFragment implements
		AdapterView.OnItemClickListener{

	private View eventsListView;
    /**
     * Set by FavouriteEventsHandler just before it calls refreshData, which reads it, so that
     * order must hold.
     */
    FavouriteBarEventsInfo eventsInfo;
	private String type = "0";
    PullToRefreshListView pullToRefreshListView;
	private FavouriteBarEventsAdapter eventsAdapter;
	int page = 1;
	/**
	 * Holds every loaded page; refreshData replaces it on page 1 and appends later pages.
	 */
	private List<FavouriteBarEvents> list = new ArrayList<>();

    private int sortRule = 1;
    HttpHandler httpHandler = new FavouriteEventsHandler(this, getActivity());

    /**
     * Stores type as a string under sortType, which initData reads into type on each load.
     */
    public static FavouriteEventsFragemnt newIntance(String type) {
        FavouriteEventsFragemnt favouriteFragment = new FavouriteEventsFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("sortType", type);
        favouriteFragment.setArguments(bundle);
        return favouriteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventsListView = inflater.inflate(R.layout.fragment_favourite_bar_events, container, false);
        initView(eventsListView);
        this.initData();
        if(pullToRefreshListView != null) {
            pullToRefreshListView.setLoading(true);
        }
        return eventsListView;
    }

    @Override
    public void initView(View view) {
        pullToRefreshListView = (PullToRefreshListView) eventsListView.findViewById(R.id.fragment_favourite_bar_events_list_lv);
        eventsAdapter = new FavouriteBarEventsAdapter(getActivity());
        pullToRefreshListView.setAdapter(eventsAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        // Mode BOTH allows pull down to reload and pull up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnTouchListener(new FavouriteEventsTouchListener(this));
        //下拉刷新，上拉加载的监听器
        pullToRefreshListView.setOnRefreshListener(new FavouriteEventsRefreshListener(this));
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            type = getArguments().getString("sortType");
        }
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("page", page+""));
        values.add(new BasicNameValuePair("typee", "2"));
        values.add(new BasicNameValuePair("rows", "3"));
        httpHandler.setShow(false);
        RequestCommand.getInstance().requestMyFavouriteEvents(context, httpHandler, values, true);
    }

    @Override
    public void refresh(int rule) {
        // Only a changed rule resets to page 1 and reloads; calling again with the same rule does
        // nothing.
        if(this.sortRule != rule) {
            this.sortRule = rule;
            page = 1;
            this.initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(null != list){
            if(list.size() >= position) {
                // position is one past the index into list, so position 1 opens list.get(0).
                FavouriteBarEvents events = list.get(position - 1);
                if(events != null && events.getActivity() != null){
                    BarEvents event = events.getActivity();
                    Bundle bundle = new Bundle();
                    // The event id goes to the detail screen as a string under eventID.
                    bundle.putString("eventID", StringUtils.toStringOrEmpty(event.getId()));
                    startActivity(context, BarEventsDetailActivity.class, bundle);
                }
            }
        }
    }

    protected void refreshData() {
        // Page 1, or a null or empty list, replaces list with the reply's results; a later page
        // appends, so if each reply holds three rows, page 2 after page 1 leaves six entries.
        if(list == null || list.isEmpty() || page == 1){
            if(list == null){
                list = new ArrayList<>();
            }
            list = eventsInfo.getResultlist();
        }else {
            list.addAll(eventsInfo.getResultlist());
        }
        eventsAdapter.setEvents(list);
    }
}
