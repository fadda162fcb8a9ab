/*
 * Edits the remark name for one friend. The friend's id, current remark and chat username come
 * from the intent, and OK submits the text through handler. initTitleBar ends the flow: it
 * refreshes contacts, returns the remark with result code 3 and updates the cached chat contact.
 */
package com.pridavik.bar.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendsRemarksActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText contentEt;
	private String remarkName,friendId,friendName;
	HttpHandler handler=new FriendsRemarksHandler(this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_remarks);
		initTitleViews();
	}

	/**
	 * The title bar's next button acts as the OK button through onClick.
	 */
	private void initTitleViews() {
		setTitle2(activity.getString(R.string.remarks_hello));
		setReturnButtonVisible(true);
		setNextButtonVisible(true); 
		setNextButtonText(activity.getString(R.string.ok));
		setNextClickListener(this);
		
		contentEt=(EditText) findViewById(R.id.activity_friends_remarks_content_et);
		if (getIntent()!=null){
			// Missing extras become the value of trimNullToEmpty rather than null, before the remark
			// is shown.
			friendId=StringUtils.trimNullToEmpty(getIntent().getStringExtra("friendID"));
			remarkName=StringUtils.trimNullToEmpty(getIntent().getStringExtra("nickname"));
			friendName=StringUtils.trimNullToEmpty(getIntent().getStringExtra("friendname"));
			contentEt.setText(remarkName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.nav_top_next_btn:
				remarkName=contentEt.getText().toString();
				// An empty remark is not sent; a toast shows instead.
				if(StringUtils2.isNotEmpty(remarkName)){
					submitRemark(remarkName);
				}else{
					ToastUtils.show(activity, activity.getString(R.string.remarks_hello));
				}
				break;
		}
		
	}

	private void submitRemark(String remark) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// remarkMemberId is the friend id taken from the intent.
		params.add(new BasicNameValuePair("remarkMemberId", friendId));
		params.add(new BasicNameValuePair("remarkName", remark));
        handler.setShow(true);
        RequestCommand.getInstance().requestFriendsRemarks(activity, handler, params,true);
	}

	/**
	 * Result code 3 with a "nickname" extra is what FriendDetailActivity reads in
	 * onActivityResult. finish only schedules the close, so the contact update after it still
	 * runs. The cached chat contact keyed by friendName gets the new nick only when it is present.
	 */
	protected void initTitleBar() {
		MainActivity.requestContacts();
		Intent i=new Intent();
		i.putExtra("nickname", remarkName);
		setResult(3, i);
		finish();
		if(ZooApplication.getInstance().getChatContacts().get(friendName) != null ){
			((User) ZooApplication.getInstance().getChatContacts().get(friendName)).setNick(remarkName);
		}
	    
	}

}
