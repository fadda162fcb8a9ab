/*
 * Handles top-bar clicks for a fragment: the return button hides an active soft keyboard and goes
 * back when the fragment is attached, and the next button only shows a long toast.
 */
package com.pridavik.bar.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.ToastUtils;

class TopBarClickListener implements View.OnClickListener {

	final BaseFragment fragment;

	TopBarClickListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_top_return_btn:
			// Without an attached activity the return click does nothing.
			if (fragment.getActivity() != null) {
				if (fragment.imm != null) {
					if (fragment.imm.isActive()) {
						fragment.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				fragment.getActivity().onBackPressed();
			}
			break;
		case R.id.fragment_top_next_btn:
			ToastUtils.showLong(fragment.context, "下一步");
			break;
		default:
			break;
		}
	}
}
