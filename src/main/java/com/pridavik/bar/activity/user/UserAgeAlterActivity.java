/*
 * Lets the user edit an age. The int extra "age" is shown as text, and the next button returns the
 * typed value as an int extra "age" with result code 5, then finishes.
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
 * 修改用户年龄
 */
public class UserAgeAlterActivity extends BaseActivity implements View.OnClickListener{

	private EditText ageEdit;
	private String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_age_alter);
		initTitleBar();
	}
	
	private void initTitleBar() {
		setTitle2(activity.getString(R.string.user_input_age));
		setReturnButtonVisible(true);
		setNextButtonVisible(true);
		setNextButtonText(activity.getString(R.string.ok));
		setNextClickListener(this);
		
		ageEdit = (EditText) findViewById(R.id.activity_user_age_alter_content_et);
		
		if(getIntent() != null){
			// An absent extra defaults to 0 before it is converted to text.
			age = StringUtils.toStringOrEmpty(getIntent().getIntExtra("age", 0));
			ageEdit.setText(age);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.nav_top_next_btn:
			age = ageEdit.getText().toString();
			// Empty input only shows a hint toast and keeps the screen open; any text is parsed
			// with parseIntOrZero before it is returned.
			if(StringUtils2.hasText(age)){
				Intent intent = new Intent();
				intent.putExtra("age", StringUtils.parseIntOrZero(age));
				// UserDetailActivity matches this result by its request code 5, not by this result
				// code.
				setResult(5, intent );
				finish();
			}else{
				ToastUtils.show(activity, activity.getString(R.string.user_input_age_hint));
			}
			break;

		default:
			break;
		}
	}

}
