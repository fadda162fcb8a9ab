/*
 * Handles the top bar's return button for a fragment: if the fragment is attached, it hides the
 * soft keyboard when the input method is active, then performs the activity's back action.
 */
package com.pridavik.bar.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridavik.bar.R;

class ReturnButtonClickListener implements View.OnClickListener {

	final CurrentBaseFragment fragment;

	ReturnButtonClickListener(CurrentBaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_top_return_btn:
			if (fragment.getActivity() != null) {
				if (fragment.imm != null) {
					if (fragment.imm.isActive()) {
						fragment.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				fragment.getActivity().onBackPressed();
			}
			break;
		default:
			break;
		}
	}
}
