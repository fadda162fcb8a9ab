/*
 * Shows the user's events in a pull-to-refresh list and opens the event detail page on tap.
 * initTitleBar builds the list and its adapter; initTitleViews then requests the current page and
 * marks the list as loading, so it needs eventsList set first. getAllViews merges eventsInfo's
 * result list into events and hands the list to the adapter.
 */
package com.pridavik.bar.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.adapter.BarEventsAdapter;
import com.pridavik.bar.entity.BarEvents;
import com.pridavik.bar.entity.BarEventsInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyEventsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private BarEventsAdapter adapter;
	PullToRefreshListView eventsList;
	BarEventsInfo eventsInfo;
	/**
	 * Page 1 makes getAllViews replace events instead of appending to it.
	 */
	int page = 1;
	private List<BarEvents> events = new ArrayList<BarEvents>();
	HttpHandler httpHandler = new MyEventsHttpHandler(this, this);
	private String category = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_events_list);
		initTitleBar();
		initTitleViews();
	}

	/**
	 * initTitleBar
	 */
	public void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.user_events));

		// the listView
		eventsList = (PullToRefreshListView) findViewById(R.id.activity_my_events_list_lv);
		adapter = new BarEventsAdapter(MyEventsListActivity.this);
		eventsList.setAdapter(adapter);
		eventsList.setOnItemClickListener(this);
		eventsList.setMode(PullToRefreshBase.Mode.BOTH);
		eventsList.setOnTouchListener(new MyEventsTouchListener(this));
		eventsList.setOnRefreshListener(new MyEventsRefreshListener(this));
	}

	/**
	 * initTitleViews
	 */
	public void initTitleViews() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		eventsList.setLoading(true);
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("typee", "3"));
		// The request asks for three rows per page.
		params.add(new BasicNameValuePair("rows", "3"));
		httpHandler.setShow(false);
		RequestCommand.getInstance().requestMyEvents(activity, httpHandler,
				params, true);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions are treated as one-based: with three events, position 3 passes the check and
		// reads index 2.
		if (events != null && events.size() >= arg2) {
			BarEvents barEvent = events.get(arg2 - 1);
			Bundle bundle = new Bundle();
			bundle.putString("eventID", StringUtils.trimNullToEmpty(barEvent.getId()));
			startPage(activity, BarEventsDetailActivity.class, bundle);
		}
	}

	/**
	 * get allViews
	 */
	protected void getAllViews() {
		// For example, with three events already loaded and page 2 returning three more, events
		// grows to six; on page 1 it is replaced with the new result list.
		if(events!=null&&!events.isEmpty()&&page!=1){
			events.addAll(eventsInfo.getResultlist());
		}else{
			events = eventsInfo.getResultlist();
		}
		adapter.setEvents(events);
	}

}
