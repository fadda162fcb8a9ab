/*
 * Lets the user search bars by name and return the chosen one to the calling screen. onCreate
 * builds the bar list and a keyword box with a key listener. getAllViews reads the keyword and
 * requests matching bars through httpHandler. initTitleBar fills the adapter once barInfo holds
 * results. The adapter reports taps through onBarSelected, and the top-right confirm button
 * returns that bar with result code 2.
 */
package com.pridavik.bar.activity.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.BarSelectListener;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ChoiceBarAdapter;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.entity.BarInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择活动相关的酒吧
 *
 */
public class EventsChoiceBarActivity extends BaseActivity implements View.OnClickListener, BarSelectListener{
	private String barId;
	
	private ListView barListView;
	
	private String keyword;
	
	EditText keywordEt;
	
	private ChoiceBarAdapter barAdapter;
	
	BarInfo barInfo;
	
	private Bar selectedBar;
	
	/**
	 * Handles the bar search response for this activity.
	 */
	HttpHandler httpHandler = new BarInfoHandler(this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_bar);
		initTitleViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Hides the soft keyboard each time the screen becomes visible. The null check covers a
		// missing keyword view.
		if (keywordEt != null) {
			CommonUtil.hideKeyboard(activity, keywordEt);
		}
	}

	private void initTitleViews() {
		setTitle2("选择酒吧");
		
		setReturnButtonVisible(true);
		
		setNextButtonVisible(true);
		setNextButtonText("确定");
		setNextClickListener(this);
		
		barListView = (ListView) findViewById(R.id.activity_choice_bar_lv);
		keywordEt = (EditText) findViewById(R.id.activity_choice_bar_keyword_et);
		
		barAdapter = new ChoiceBarAdapter(activity);
		barAdapter.setListener(this);
		barListView.setAdapter(barAdapter);
		
		// Key presses in the search box go to SearchKeyListener, which gets this activity.
		keywordEt.setOnKeyListener(new SearchKeyListener(this));
	}
	
	/*
	 * 获得intent中传递过来的数据
	 */
	final void getAllViews() {
		if (null != getIntent()) {
			// The bar id the caller passed, if any.
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
		}
		
		keyword = StringUtils.trimNullToEmpty(keywordEt.getText().toString());
		
		// A blank keyword only shows a toast; no request is sent.
		if (StringUtils2.isEmpty(keyword)) {
			ToastUtils.show(activity, "搜索关键字不能为空");
		}else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// First page (0) of 20 rows with empty location, sort 1 ascending, filtered by the
			// keyword as "name".
			params.add(new BasicNameValuePair("page", "0"));
			params.add(new BasicNameValuePair("locationX", ""));
			params.add(new BasicNameValuePair("locationY", ""));
			params.add(new BasicNameValuePair("rows", "20"));
			params.add(new BasicNameValuePair("sort", "1"));
			params.add(new BasicNameValuePair("orderby", "asc"));

			if (StringUtils2.isNotEmpty(keyword)) {
				params.add(new BasicNameValuePair("name", keyword));
			}
			
			httpHandler.setShow(true);
			RequestCommand.getInstance().requestHomeData(activity, httpHandler, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top_next_btn:
			if (selectedBar != null) {
				Intent intent = new Intent();
				intent.putExtra("bar", selectedBar);
				// Result code 2. The caller reads the Serializable "bar" extra.
				setResult(2, intent);
				finish();
			}else {
				ToastUtils.show(activity, "请选择酒吧!");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing unless results exist. A bar chosen earlier is marked selected again before the
	 * new list is set.
	 */
	protected void initTitleBar() {
		if (barInfo != null && barInfo.getResultlist() != null && !barInfo.getResultlist().isEmpty()) {
			if (selectedBar != null) {
				barAdapter.setSelectedId(selectedBar.getId());
			}
			
			barAdapter.setBars(barInfo.getResultlist());
		}
	}

	@Override
	public void onBarSelected(Bar bar) {
		// Only records the choice. Nothing is returned until the confirm button is pressed.
		selectedBar = bar;
	}

	@Override
	public void onPayWaySelected(int payPoint) {
	}
}
