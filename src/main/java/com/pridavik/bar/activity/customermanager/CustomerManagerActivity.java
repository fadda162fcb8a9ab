/*
 * Shows a list of CustomerManager entries and opens the phone dialer for the tapped entry.
 * onCreate inflates the layout, then initTitleBar binds the list view, its adapter and the backing
 * list, handing that one list object to the adapter; onItemClick reads the same list to find the
 * tapped entry's phone number.
 */
package com.pridavik.bar.activity.customermanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.CustomerManagerAdapter;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<CustomerManager> customers;
	private CustomListView listView;
	private CustomerManagerAdapter adapter;
	private Intent dialIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_customer_manager);
		
		initTitleBar();
	}
	
	private void initTitleBar() {
		setReturnButtonVisible(true);
		setTitle2("艺术家列表");
		
		listView = (CustomListView) findViewById(R.id.activity_customer_manager_lv);
		adapter = new CustomerManagerAdapter(this);
		customers = new ArrayList<CustomerManager>();
		listView.setAdapter(adapter);
		adapter.setManagers(customers);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size are ignored, so with an empty list every tap does
		// nothing.
		if (position < customers.size()) {
			CustomerManager customer = customers.get(position);
			if (null != customer) {
				String phoneNumber = StringUtils.trimNullToEmpty(customer.getPhoneNumber());
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
				startActivity(dialIntent);
			}
		}
	}
}
