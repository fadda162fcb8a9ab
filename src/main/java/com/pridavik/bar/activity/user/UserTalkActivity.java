/*
 * Lets the user edit a signature text, starting from the "talk" extra with null shown as empty.
 * The top-right OK button returns the text in the "talk" extra with result code 4 and closes the
 * screen. Empty text shows a hint toast instead.
 */
package com.pridavik.bar.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

public class UserTalkActivity extends BaseActivity implements
View.OnClickListener {

private EditText contentEdit;
private String talk;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_user_talk);
	initTitleBar();
}


/**
 * 初始化标题栏
 */
private void initTitleBar()
{
	setTitle2(this.activity.getString(R.string.user_input_talk));
	setReturnButtonVisible(true);
	setNextButtonVisible(true);
	setNextButtonText(this.activity.getString(R.string.ok));
	setNextClickListener(this);
	
	contentEdit=(EditText)findViewById(R.id.activity_user_talk_content_et);
	if(getIntent()!=null)
	{
		talk=getIntent().getStringExtra("talk");
		talk = StringUtils.trimNullToEmpty(talk);
		contentEdit.setText(talk);
	}
}


//判断签名数据
@Override
public void onClick(View v) {
	
	switch (v.getId()) {
	case R.id.nav_top_next_btn:
		// Unlike the starting value, the typed text is not trimmed, so it is returned exactly as
		// entered.
		talk=contentEdit.getText().toString();
		if(StringUtils2.isNotEmpty(talk))
		{
			Intent intent=new Intent();
			intent.putExtra("talk", talk);
			// Result code 4 is what the caller receives, not RESULT_OK.
			setResult(4,intent);
			finish();
		}
		else
		{
			ToastUtils.show(this.activity, this.activity.getString(R.string.user_input_talk_hint));
		}
		break;
	default:
		break;
	}
}
}
