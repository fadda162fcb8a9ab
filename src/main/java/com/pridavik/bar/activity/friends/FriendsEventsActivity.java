/*
 * Lists the favourite bar events of the member named by the "friendID" extra, with paging by
 * pull-down and pull-up. initTitleViews sends the request for the current page through handler.
 * getAllViews merges the reply held in eventsInfo into events and hands the list to the adapter.
 * Row taps open the event's detail page.
 */
package com.pridavik.bar.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.adapter.FavouriteBarEventsAdapter;
import com.pridavik.bar.entity.FavouriteBarEvents;
import com.pridavik.bar.entity.FavouriteBarEventsInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendsEventsActivity extends BaseActivity 
					implements AdapterView.OnItemClickListener{
	
	HttpHandler handler=new FriendsEventsHandler(this, this);
	PullToRefreshListView listView;
	private FavouriteBarEventsAdapter adapter;
	FavouriteBarEventsInfo eventsInfo;
	private String eventType="0";
	/**
	 * Read by initTitleViews and getAllViews; package-private, so classes in this package can
	 * change it before requesting again.
	 */
	int page=1;
	private List<FavouriteBarEvents> events=new ArrayList<FavouriteBarEvents>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_events);
		initTitleBar();
		initTitleViews();
	}
	
	public void initTitleBar(){
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.friends_events));
		listView=(PullToRefreshListView) findViewById(R.id.activity_friend_events_lv);
        adapter=new FavouriteBarEventsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnTouchListener(new LoadingResetTouchListener(this));
        listView.setOnRefreshListener(new FriendsEventsRefreshListener(this));
	}
	
	public void initTitleViews(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// The loading flag is set before the request. rows and typee are fixed, only page changes
		// between calls, and a missing friendID is sent as the trimNullToEmpty value.
		listView.setLoading(true);
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("typee", "3"));
		params.add(new BasicNameValuePair("rows", "3"));
		params.add(new BasicNameValuePair("friendId", StringUtils.trimNullToEmpty(getIntent().getStringExtra("friendID"))));
        handler.setShow(false);
        RequestCommand.getInstance().requestFriendsFavouriteEvents(activity,handler,params,true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is treated as one-based here: position 1 reads events[0], and the check lets
		// position equal the list size.
		if (events!=null&&events.size()>=position){
			FavouriteBarEvents event=events.get(position-1);
			if (event.getActivity()!=null){
				Bundle b=new Bundle();
				b.putString("eventID",StringUtils.trimNullToEmpty(event.getActivity().getId()));
				startPage(activity, BarEventsDetailActivity.class, b);
			}
		}
	}
	
	/**
	 * eventsInfo must already hold the reply. Page 1, or an empty list, replaces events with the
	 * reply's list, and later pages append to it; for example, 3 shown plus 3 on page 2 gives 6.
	 */
	protected void getAllViews() {
		if(events!=null&&!events.isEmpty()&&page!=1){
			events.addAll(eventsInfo.getResultlist());
		}else{
			if (events==null){
				events=new ArrayList<FavouriteBarEvents>();
			}
			events = eventsInfo.getResultlist();
		}

		adapter.setEvents(events);

	}

}
