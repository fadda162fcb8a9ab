/*
 * Shows an order's QR code image, loaded asynchronously from the "codeUrl" extra. It raises the
 * screen brightness to a fixed value while the page is visible and restores it when the page
 * pauses.
 */
package com.pridavik.bar.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

/**
 * 订单二维码Detail
 *
 */
public class OrderCodeActivity extends BaseActivity {
	private TextView codeText;
	private ImageView codeImage;
	private String codeUrl;
	private int savedBrightness = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_code);
		initTitleBar();
	}

	private void initTitleBar() {
		setTitle2(activity.getString(R.string.order_qrcode_detail));
		setReturnButtonVisible(true);
		setReturnClickListener(new OrderCodeRefreshListener(this));
		codeText = (TextView) findViewById(R.id.activity_order_code_tv);
		codeImage = (ImageView) findViewById(R.id.activity_order_code_iv);
		if(getIntent() != null){
			codeUrl = StringUtils.trimNullToEmpty(getIntent().getStringExtra("codeUrl"));
			AsynImageLoader.getInsatnce(activity).showImageAsyn(codeImage,CommonUtil.buildImageUrl(codeUrl, 0));
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The current brightness is read before it is raised, so onPause restores the user's own
		// value rather than the raised one. onResume always runs before onPause, so
		// savedBrightness is set by then.
		savedBrightness = CommonUtil.getBrightness(activity);
		CommonUtil.setBrightness(activity, 250);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//恢复亮度
		CommonUtil.setBrightness(activity, savedBrightness);
	}
}
