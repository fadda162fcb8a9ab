/*
 * Lists the users who favourited an event. The event id comes from the intent, and a request asks
 * the server for the current page, 10 rows at a time. SignedHandler receives the reply. The
 * adapter is given the users list once at setup, and row taps read from that same field. The list
 * pulls to refresh in both directions, handled by LoadingTouchListener and RefreshListener, which
 * both get this activity. Tapping another user opens their friend detail page; tapping yourself
 * shows a toast.
 */
package com.pridavik.bar.activity.events;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.friends.FriendDetailActivity;
import com.pridavik.bar.adapter.EventsSignedAdapter;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.CollectUser;
import com.pridavik.bar.entity.CollectUserInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventsSignedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	TextView hintText;
	PullToRefreshListView listView;
	EventsSignedAdapter signedAdapter;
	/**
	 * This instance is handed to the adapter in initTitleBar, and onItemClick indexes into it.
	 */
	List<CollectUser> users = new ArrayList<CollectUser>();
	CollectUserInfo userInfo;
	/**
	 * Starts at 1 and is sent as the "page" parameter on each request.
	 */
	int page = 1;
	private String eventId;
	HttpHandler handler = new SignedHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_signed);
		initTitleBar();
		initTitleViews();
	}

	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.events_favourite_info));
		hintText = (TextView) findViewById(R.id.activity_events_signed_hint_tv);
		listView = (PullToRefreshListView) findViewById(R.id.activity_events_signed_lv);
		signedAdapter = new EventsSignedAdapter(activity);
		listView.setAdapter(signedAdapter);
		signedAdapter.setUsers(users);
		listView.setOnItemClickListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnTouchListener(new LoadingTouchListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * Non-private, so other classes in this package can call it to request the current page again.
	 */
	final void initTitleViews() {
		if (getIntent() != null) {
			eventId = getIntent().getStringExtra("eventID");
			if (null != listView) {
				// Puts the list into its loading state before the request goes out; the null check
				// covers a call made before initTitleBar.
				listView.setLoading(true);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", eventId));
			params.add(new BasicNameValuePair("rows", "10"));
			params.add(new BasicNameValuePair("page", page + ""));
			handler.setShow(true);
			RequestCommand.getInstance().requestFavouriteEvents(activity, handler, params, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are treated as one-based: position 1 maps to users.get(0), which is why the
		// bound is size >= position.
		if (users != null && users.size() >= position) {
			CollectUser user = users.get(position - 1);
			if (user.getMember() != null) {
				// Compares member ids; a match with the signed-in user shows a toast instead of
				// opening a profile.
				if (user.getMember().getId().equals(ZooApplication.getInstance().getCurrentUser().getId())) {
					ToastUtils.showMessage(activity, "这是您自己！");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("friendID", user.getMember().getId());
					startPage(activity, FriendDetailActivity.class, bundle);
				}
			}
		}
	}

}
