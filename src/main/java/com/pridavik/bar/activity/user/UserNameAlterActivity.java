/*
 * Lets the user edit a nickname, starting from the "nickname" extra with null shown as empty. The
 * top-right OK button returns the trimmed text in the "nickname" extra with result code 3 and
 * closes the screen. Empty input shows a hint toast and keeps the screen open.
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

/**
 * 用户名修改
 * 
 */
public class UserNameAlterActivity extends BaseActivity implements
		View.OnClickListener {
	
	private EditText contentEdit;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_username_alter);
		initTitleBar();
	}
	
	
	//初始化标题栏
	private void initTitleBar()
	{
		setTitle2(this.activity.getString(R.string.user_input_nick));
		setReturnButtonVisible(true);
		setNextButtonVisible(true);
		setNextButtonText(this.activity.getString(R.string.ok));
		setNextClickListener(this);
		
		contentEdit=(EditText)findViewById(R.id.activity_username_alter_content_et);
		// A missing extra gives null, which trimNullToEmpty turns into an empty field.
		if(getIntent()!=null)
		{
			nickname=getIntent().getStringExtra("nickname");
			nickname = StringUtils.trimNullToEmpty(nickname);
			contentEdit.setText(nickname);
		}
	}

	
	//判断昵称数据
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top_next_btn:
			// Text is trimmed before the emptiness check, so leading and trailing spaces never
			// reach the caller.
			nickname=contentEdit.getText().toString().trim();
			if(StringUtils2.isNotEmpty(nickname))
			{
				Intent intent=new Intent();
				intent.putExtra("nickname", nickname);
				// Result code 3 is what the caller receives, not RESULT_OK.
				setResult(3,intent);
				finish();
			}
			else
			{
				ToastUtils.show(this.activity, this.activity.getString(R.string.user_input_nick_hint));
			}
			break;
		default:
			break;
		}
	}
}
