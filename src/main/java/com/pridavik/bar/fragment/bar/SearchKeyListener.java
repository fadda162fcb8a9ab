/*
 * Starts a bar search from the search field's key events: an empty field only shows a hint toast,
 * while a non-empty one hides the keyboard and reloads from page 1.
 */
package com.pridavik.bar.fragment.bar;

import android.view.KeyEvent;
import android.view.View;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

class SearchKeyListener implements View.OnKeyListener {

    final BarFragment fragment;

    SearchKeyListener(BarFragment barFragment) {
        this.fragment = barFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true only when a search actually starts marks the key as consumed; an empty
        // field leaves it unconsumed.
        boolean flag = false;
        // keyCode 3 or an enter key-down starts a search; any other event returns false so the field
        // still handles it.
        if ((keyCode == 3 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StringUtils2.isEmpty(fragment.searchEt.getText())) {
                ToastUtils.showToast(fragment.context, fragment.getResources().getString(R.string.home_search_hint));
            } else {
                CommonUtil.hideKeyboard(this.fragment.getActivity(), v);
                // Page 1 makes the response replace the current list instead of appending to it.
                fragment.page = 1;
                fragment.barListView.setLoading(false);
                fragment.initData();
                flag = true;
            }
        }
        return flag;
    }

}
