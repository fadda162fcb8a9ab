/*
 * Shows the user's favourite bars in a pull-to-refresh list and opens a bar's detail screen on
 * tap. After onCreateView builds the views, initData posts a request with the current page, three
 * rows per page and type 1. FavouriteBarHandler fills the shared bars list and the adapter from
 * the reply. The refresh listener changes page before calling initData, and the handler replaces
 * the list on page 1 and appends on later pages.
 */
package com.pridavik.bar.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.adapter.FavouriteBarAdapter;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.entity.FavouriteBar;
import com.pridavik.bar.fragment.CurrentBaseFragment;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FavouriteBarFragment extends CurrentBaseFragment implements
        AdapterView.OnItemClickListener{

    View barView;
    PullToRefreshListView barListView;
    FavouriteBarAdapter barAdapter;
    //列表页数
    int page = 1;
    //排序方式，默认为2
    private int sortRule = 2;
    /**
     * Shared with FavouriteBarHandler, which replaces or extends it on each reply; the adapter is
     * built over it and is handed the latest list after each reply.
     */
    List<FavouriteBar> bars = new ArrayList<>();
    /**
     * Every request from initData reports back through this one handler.
     */
    HttpHandler httpHandler = new FavouriteBarHandler(this, getActivity());
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        barView = inflater.inflate(R.layout.fragment_favourite_bar, container, false);
        this.initView(barView);
        // Sets the loading flag before the first request goes out; the handler clears it when the
        // reply arrives.
        if(barListView != null) {
            barListView.setLoading(true);
        }
        this.initData();
        return barView;
    }

    @Override
    public void initView(View view) {
        barListView = (PullToRefreshListView) view.findViewById(R.id.fragment_favourite_bar_list);
        barAdapter = new FavouriteBarAdapter(getActivity(), bars);
        barListView.setAdapter(barAdapter);
        barListView.setOnItemClickListener(this);
        // Mode BOTH enables pull down to reload and pull up to load the next page.
        barListView.setMode(PullToRefreshBase.Mode.BOTH);

        barListView.setOnTouchListener(new FavouriteBarTouchListener(this));
        //下拉刷新，上拉加载的监听器
        barListView.setOnRefreshListener(new FavouriteBarRefreshListener(this));
    }

    @Override
    public void initData() {
        // A sortType argument from newIntance overrides sortRule on each load.
        if(getArguments() != null){
            sortRule = getArguments().getInt("sortType");
        }
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("page", page+""));
        values.add(new BasicNameValuePair("rows", "3"));
        values.add(new BasicNameValuePair("typee", "1"));
        httpHandler.setShow(false);
        RequestCommand.getInstance().requestMyFavouriteBar(context, httpHandler, values, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(null != bars){
            if(bars.size() >= position) {
                // position is taken as one past the index, so tapping position 1 opens
                // bars.get(0).
                FavouriteBar bar = bars.get(position - 1);
                if(bar != null && bar.getProvider() != null){
                    Bar favoriteBar = bar.getProvider();
                    // The detail screen receives the bar's id, name, price, distance, address and
                    // cover image as extras.
                    Intent intent = new Intent(getActivity(), BarDetalisActivity.class);
                    intent.putExtra("barID", favoriteBar.getId());
                    intent.putExtra("barName", favoriteBar.getName());
                    intent.putExtra("barPrice", favoriteBar.getPer());
                    intent.putExtra("barDistance", favoriteBar.getRange());
                    intent.putExtra("barAddress", favoriteBar.getAddr());
                    intent.putExtra("barImg", favoriteBar.getCover());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void refresh(int rule) {
        // Always resets to page 1 and reloads, even when rule is unchanged.
        sortRule = rule;
        page = 1;
        initData();
    }

    /**
     * Stores rule under sortType so initData reads it back on each load.
     */
    public static CurrentBaseFragment newIntance(int rule){
        FavouriteBarFragment fragment = new FavouriteBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sortType", rule);
        fragment.setArguments(bundle);
        return fragment;
    }

}
