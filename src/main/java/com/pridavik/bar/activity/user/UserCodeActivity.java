/*
 * Displays one image under the user_qrcode title, loaded asynchronously into the ImageView from
 * the URL in the "codeUrl" extra.
 */
package com.pridavik.bar.activity.user;

import android.os.Bundle;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.StringUtils;

/**
 * 用户二维码
 */
public class UserCodeActivity extends BaseActivity{

	private ImageView codeImage;
	private String codeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_code);
		
		initTitleBar();
	}
	
	private void initTitleBar() {
		setTitle2(activity.getString(R.string.user_qrcode));
		setReturnButtonVisible(true);
		
		codeImage = (ImageView) findViewById(R.id.activity_user_code_iv);
		
		if(getIntent() != null){
			// toStringOrEmpty turns a missing extra into a string before the loader receives it.
			codeUrl = StringUtils.toStringOrEmpty(getIntent().getStringExtra("codeUrl"));
			AsynImageLoader.getInsatnce(activity).showImageAsyn(codeImage, codeUrl);
		}
	}

}
