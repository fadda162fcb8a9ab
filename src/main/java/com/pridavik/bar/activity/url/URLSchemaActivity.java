/*
 * Handles a deep-link intent by reading the URI's authority and its "id" query value, showing them
 * in a text view, and opening an events or bar detail screen. onCreate must bind contentText in
 * initTitleViews before initTitleBar, because initTitleBar writes to it.
 */
package com.pridavik.bar.activity.url;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.events.BarEventsDetailActivity;
import com.pridavik.bar.utils.StringUtils;

/**
 * url schema
 * 
 */
public class URLSchemaActivity extends BaseActivity {
	// content
	private TextView contentText;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_url_schema);
		context = getApplicationContext();
		// Must come before initTitleBar, which calls contentText.setText; in the reverse order
		// contentText would still be null.
		initTitleViews();
		initTitleBar();

	}

	/**
	 * initTitleBar
	 */
	private void initTitleBar() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		intent.getScheme();
		Uri uri = intent.getData();
		if (uri != null) {
			// routeToTarget calls host.equals, so host is passed through trimNullToEmpty here
			// rather than taken raw from getAuthority.
			String host = StringUtils.trimNullToEmpty(uri.getAuthority());
			String id = StringUtils.trimNullToEmpty(uri.getQueryParameter("id"));
			// For example, a URI with authority "events" and id=12 shows "path:events,id:12".
			String name = "path:" + host + ",id:" + id;
			contentText.setText(name);
			String url = StringUtils.trimNullToEmpty(uri.getQueryParameter("url"));
			String title = StringUtils
					.trimNullToEmpty(uri.getQueryParameter("title"));
			String typeId = StringUtils.trimNullToEmpty(uri
					.getQueryParameter("typeId"));
			routeToTarget(host, id, url, title, typeId);
		} else {
			finish();
			return;
		}
	}

	/**
	 * routeToTarget
	 * 
	 * @param host
	 * @param id
	 * @param url
	 * @param title
	 * @param typeId
	 */
	private void routeToTarget(String host, String id, String url,
			String title, String typeId) {
		Bundle bundle = new Bundle();
		// Only the hosts "events" and "bars" open a page; any other host falls through to finish.
		if (host.equals("events")) {
			bundle.putString("eventID", id);
			// The application context is passed here, and Android requires FLAG_ACTIVITY_NEW_TASK
			// to start an activity from a non-Activity context.
			startPageWithFlags(context, BarEventsDetailActivity.class, bundle,
					Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (host.equals("bars")) {
			bundle.putString("barID", id);
			startPageWithFlags(context, BarDetalisActivity.class, bundle,
					Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// Runs on every route, so this screen never stays on the back stack.
		finish();
	}

	/**
	 * initTitleViews
	 */
	private void initTitleViews() {
		contentText = (TextView) findViewById(R.id.url_schema_content_tv);
	}
}
