/*
 * Starts an events search on the search action or an Enter key press in the search box, resetting
 * to page 1; an empty box shows a hint toast instead.
 */
package com.pridavik.bar.fragment.bar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

class BarEventsKeyListener implements View.OnKeyListener {

    final BarEventsFragment fragment;

    BarEventsKeyListener(BarEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter counts only on key-down, so the key-up of the same press does not search twice; a
        // null event with the search action also passes.
        boolean flag = false;
        // 判断是否回车键
        if ((keyCode == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 判断搜索框输入关键字是否为空
            if (StringUtils2.isEmpty(fragment.searchEt.getText())) {
                ToastUtils.show(fragment.context, fragment.getResources().getString(R.string.home_search_hint));
            } else {
                CommonUtil.hideKeyboard(fragment.getActivity(), v);
                fragment.page = 1;
                fragment.pullToRefreshListView.setLoading(false);
                fragment.initData();
                flag = true;
            }

        }
        // True marks the key as consumed only when a search request was sent; other keys and the
        // empty case are left to the view.
        return flag;
    }
}
