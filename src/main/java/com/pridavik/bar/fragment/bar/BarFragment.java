/*
 * Shows a paged, searchable list of bars and opens the bar's detail screen when a row is tapped.
 * initData builds the request from page, stored coordinates, sort rule and search text and sends
 * it with the fragment's HTTP handler. refresh changes the sort rule and reloads from page 1. The
 * sort rule starts at 2 and is replaced by the creation argument when there is one, and the list,
 * adapter and search views are package-visible fields shared with the listeners created in
 * initView.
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
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.adapter.BarAdapter;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.view.ui.SearchView;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BarFragment extends CurrentBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Page sent with the next request; refresh sets it back to 1.
     */
    int page = 1;
    TextView hintTv;
    SearchView searchEt;
    View barView;
    BarAdapter barAdapter;
    PullToRefreshListView barListView;
    private String searchKey;
    /**
     * The default of 2 holds only without arguments; newIntance always stores a key, and a key of
     * 0 drops the sort parameter.
     */
    private int sortRule = 2;
    /**
     * This same list instance is handed to BarAdapter in initView.
     */
    List<Bar> bars = new ArrayList<Bar>();
    HttpHandler httpHandler = new BarListHandler(this, getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        barView = inflater.inflate(R.layout.fragment_bar, container, false);
        initView(barView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent from a non-null bundle.
            sortRule = bundle.getInt("sortRule");
        }
        if (barListView != null) {
            barListView.setLoading(true);
        }
        initData();
        return barView;
    }

    @Override
    public void initView(View parent) {
        // searchEt and hintTv are looked up in barView, so initView depends on onCreateView
        // assigning that field before calling it.
        searchEt = (SearchView) barView.findViewById(R.id.fragment_bar_top_search_et);
        hintTv = (TextView) barView.findViewById(R.id.fragment_bar_no_data);
        searchEt.setOnKeyListener(new SearchKeyListener(this));
        searchEt.setOnClearClickListener(new SearchClearClickListener(this));

        barListView = (PullToRefreshListView) parent.findViewById(R.id.fragment_bar_list);
        barAdapter = new BarAdapter(getActivity(), bars);
        barListView.setAdapter(barAdapter);
        barListView.setOnItemClickListener(this);
        barListView.setMode(PullToRefreshBase.Mode.BOTH);
        barListView.setOnTouchListener(new BarListTouchListener(this));
        barListView.setOnRefreshListener(new BarListRefreshListener(this));
    }

    @Override
    public void initData() {
        // 判断搜索关键字是否为空
        if (searchEt != null && StringUtils2.isNotEmpty(searchEt.getText())) {
            // An empty box sends name as an empty string rather than leaving it out, unlike the
            // events list.
            searchKey = searchEt.getText();
        } else {
            searchKey = "";
        }

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Rows 3 and orderby asc go with every request, together with the coordinates read from
        // AppConstants at call time.
        pairs.add(new BasicNameValuePair("page", page + ""));
        pairs.add(new BasicNameValuePair("lat", AppConstants.latitude + ""));
        pairs.add(new BasicNameValuePair("lon", AppConstants.longitude + ""));
        pairs.add(new BasicNameValuePair("rows","3"));
        if (sortRule != 0) {
            pairs.add(new BasicNameValuePair("sort", sortRule + ""));
        }
        pairs.add(new BasicNameValuePair("orderby", "asc"));
        pairs.add(new BasicNameValuePair("name", searchKey));

        httpHandler.setShow(false);
        RequestCommand.getInstance().requestHomeData(getActivity(), httpHandler, pairs);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one before indexing, so tapped row 1 opens bars index 0.
        if (bars != null && bars.size() > position - 1) {
            Bar bar = bars.get(position - 1);
            Intent intent = new Intent(getActivity(), BarDetalisActivity.class);
            intent.putExtra("barID", bar.getId());
            intent.putExtra("barName", bar.getName());
            intent.putExtra("barPrice", bar.getPer());//人均消费
            intent.putExtra("barDistance", bar.getRange());
            intent.putExtra("barAddress", bar.getAddr());
            intent.putExtra("barImg", bar.getCover());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void refresh(int sortRule) {
        // Unlike the events list, this reloads even when the rule is unchanged and rows are
        // already shown.
        this.sortRule = sortRule;
        page = 1;
        initData();
    }

    public static CurrentBaseFragment newIntance(int key) {
        BarFragment barFragment = new BarFragment();
        Bundle bundle = new Bundle();
        // Stored under sortRule for onCreateView to read back as the starting rule.
        bundle.putInt("sortRule", key);
        barFragment.setArguments(bundle);
        return barFragment;
    }
}
