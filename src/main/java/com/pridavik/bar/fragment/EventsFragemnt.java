/*
 * Shows a pull-to-refresh list of events loaded page by page from the server. onCreateView
 * inflates the layout, binds views and listeners in initView, then sends the first request in
 * initData. That request posts page, type and a row count through RequestCommand with httpHandler.
 * refreshData merges eventsInfo's result list into list and hands it to the adapter, so eventsInfo
 * must already hold a response when it runs. The type comes from arguments set by newIntance and
 * defaults to "0".
 */
package com.pridavik.bar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.events.EventsDetailActivity;
import com.pridavik.bar.activity.events.EventsLaunchActivity;
import com.pridavik.bar.adapter.EventsAdapter;
import com.pridavik.bar.entity.Events;
import com.pridavik.bar.entity.EventsInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventsFragemnt extends CurrentBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    PullToRefreshListView pullToRefreshListView;
    private TextView titleTv;
    private TextView launchTv;
    private View eventsView;
    private EventsAdapter eventsAdapter;
    private List<Events> list = new ArrayList<Events>();
    EventsInfo eventsInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the container adds the returned view itself.
        eventsView = inflater.inflate(R.layout.fragment_events, container,false);
        initView(eventsView);
        // Runs after initView because it calls setLoading on pullToRefreshListView.
        initData();
        return eventsView;
    }
    /*Area
    *description:初始化控件事件
    */
    @Override
    public void initView(View view) {
        titleTv = (TextView) view.findViewById(R.id.fragment_events_top_title_tv);
        launchTv = (TextView) view.findViewById(R.id.fragment_events_top_create_events_tv);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.fragment_events_list_lv);
        eventsAdapter = new EventsAdapter(getActivity());
        pullToRefreshListView.setAdapter(eventsAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up, and the refresh listener handles both directions.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        launchTv.setOnClickListener(this);
        pullToRefreshListView.setOnTouchListener(new EventsTouchListener(this));
        pullToRefreshListView.setOnRefreshListener(new EventsRefreshListener(this));
    }
    /**
     * Passing type through arguments keeps it across fragment re-creation, where a constructor
     * parameter would be lost.
     */
    public static EventsFragemnt newIntance(String type){
        EventsFragemnt eventsFragemnt = new EventsFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        eventsFragemnt.setArguments(bundle);
       return eventsFragemnt;
    }
    /*Area
    *description:初始化数据
    */
    @Override
    public void initData() {
        // Without arguments, type keeps its field default "0".
        if(getArguments()!=null){
            type = getArguments().getString("type");
        }
        pullToRefreshListView.setLoading(true);
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        // page starts at 1; EventsRefreshListener resets it to 1 or advances it. "rows" asks for 3
        // entries.
        data.add(new BasicNameValuePair("page", ""+page));
        data.add(new BasicNameValuePair("type", type));
        data.add(new BasicNameValuePair("rows","3"));
        httpHandler.setShow(false);
        RequestCommand.getInstance().requestEventData(getActivity(),httpHandler,data);
    }

    @Override
    public void refresh(int type){
        // An empty list triggers a fetch. If the adapter and list view exist and no refresh is
        // running, the list is only redrawn. Otherwise, for example mid-refresh, the data is
        // fetched again.
        if (list == null || list.isEmpty()) {
            initData();
        } else if(eventsAdapter!=null && pullToRefreshListView!=null
                && !pullToRefreshListView.isRefreshing()){
            eventsAdapter.notifyDataSetChanged();
        }else{
            initData();
        }
    }
    private String type = "0";
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(getActivity(),EventsDetailActivity.class);
    }

    int page = 1;
    HttpHandler httpHandler = new CommandHttpHandler(this,getActivity());
    /*Area
    *description:用返回的数据刷新列表
    */
    protected void refreshData(){
        // eventsInfo must be set before this runs, or this throws NullPointerException. Page 1
        // (or an empty list) takes the response's list instance; later pages are appended to it.
        if(list!=null&&!list.isEmpty()&&page!=1){
            list.addAll(eventsInfo.getResultlist());
        }else{
            list = eventsInfo.getResultlist();
        }
        // The adapter receives the same list reference that later pages are appended to.
        eventsAdapter.setEvents(list);
    }
    /*Area
    *description:点击事件
    *input:view
    */
    @Override
    public void onClick(View v) {
        // Only the create-events text view is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.fragment_events_top_create_events_tv:
                startActivity(getActivity(), EventsLaunchActivity.class);
                break;
        }
    }


}
