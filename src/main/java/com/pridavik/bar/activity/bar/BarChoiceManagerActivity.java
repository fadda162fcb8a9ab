/*
 * Lets the user choose a customer manager for a bar and hands the choice back to the calling
 * activity. onCreate builds the title bar and list, then takes the bar ID and any preselected
 * manager ID from the intent and requests that bar's managers through ManagerHandler. Once
 * memberInfo holds the list, initTitleBar fills the adapter, the adapter reports each pick through
 * setManagerId, and the confirm button returns the matching manager. Titles and messages come from
 * string resources.
 */
package com.pridavik.bar.activity.bar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ChoiceCustomerManagerAdapter;
import com.pridavik.bar.entity.CustomerManager;
import com.pridavik.bar.entity.CustomerManagerInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.listener.CustomerManagerSelectListener;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BarChoiceManagerActivity extends BaseActivity implements View.OnClickListener, CustomerManagerSelectListener {

    private String barId;
    private String managerId;
    /**
     * Loaded manager list. The confirm check and initTitleBar skip all work while it is null or
     * empty.
     */
    CustomerManagerInfo memberInfo;
    private ListView listView;
    private ChoiceCustomerManagerAdapter managerAdapter;
    /**
     * Created with this activity for both constructor arguments when the activity object is built,
     * and used for the manager request.
     */
    HttpHandler httpHandler = new ManagerHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_customer);
        initTitleViews();
        getAllViews();
    }

    private void initTitleViews() {
        setTitle2(activity.getString(R.string.customer_manager));
        setReturnButtonVisible(true);

        setNextButtonVisible(true);
        setNextButtonText(activity.getString(R.string.ok));
        setNextClickListener(this);

        listView = (ListView) findViewById(R.id.activity_choice_customer_manager_lv);
        managerAdapter = new ChoiceCustomerManagerAdapter(activity);
        // Registers this activity for row selections before the adapter is set on the list.
        managerAdapter.setListener(this);
        listView.setAdapter(managerAdapter);
    }

    private void getAllViews() {
        if (getIntent() != null) {
            barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
            managerId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("managerID"));
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The bar ID from the intent, after StringUtils.trimNullToEmpty, is sent as providerId. If
        // there was no intent, barId is still null here.
        params.add(new BasicNameValuePair("providerId", barId));

        httpHandler.setShow(true);
        RequestCommand.getInstance()
        		.requestBarCustomerManager(activity, httpHandler,
                params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_top_next_btn:
                // A selected ID and a non-empty loaded list must both be present. If either is
                // missing, the order_choice_customer message is shown and the page stays open.
                if (StringUtils2.isNotEmpty(managerId) && memberInfo != null && memberInfo.getMembertList() != null && !memberInfo.getMembertList().isEmpty()) {
                    CustomerManager customerManager = null;
                    for (CustomerManager manager : memberInfo.getMembertList()) {
                        if (managerId.equals(manager.getId())) {
                            customerManager = manager;
                            break;
                        }
                    }

                    // When the selected ID matches no manager's ID, customerManager stays null,
                    // and the result still carries a null "manager" extra.
                    Intent intent = new Intent();
                    intent.putExtra("manager", customerManager);
                    // Code 1 is Activity.RESULT_FIRST_USER rather than RESULT_OK, and the caller
                    // must expect it.
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.order_choice_customer));
                }
                break;
        }
    }

    /**
     * Call only after memberInfo is set. The selected ID goes to the adapter before the list, so
     * the intent's preselection accompanies the data.
     */
    protected void initTitleBar() {
        if (memberInfo != null && memberInfo.getMembertList() != null && !memberInfo.getMembertList().isEmpty()) {
            managerAdapter.setSelectedId(managerId);
            managerAdapter.setManagers(memberInfo.getMembertList());
        }
    }

    @Override
    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }
}
