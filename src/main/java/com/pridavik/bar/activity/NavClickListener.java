/*
 * Default handler for the base activity's title-bar buttons: Return plays the click animation and
 * finishes the page, right-one only animates, and any other id, right-two included, does nothing.
 */
package com.pridavik.bar.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.AnimUtils;

class NavClickListener implements OnClickListener {

	final BaseActivity activity;

	NavClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.nav_top_return_btn: {
				activity.returnButton.startAnimation(AnimUtils.clickAnim);
				activity.finish();
			}
			break;
			case R.id.nav_top_right_one_btn: {
				activity.rightOneButton.startAnimation(AnimUtils.clickAnim);
			}
			break;
			default:
				break;
		}
	}
}
