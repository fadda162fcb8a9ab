/*
 * Handles a tab change on the wine cart fragment's radio strip. The underline slides from the
 * previous tab's left edge to the new one, the pager moves to the page in the button's Integer
 * tag, and the strip scrolls toward the tab. The chosen index is also saved in the static
 * itemPosition, which the cart refresh listener uses to pick the page after it rebuilds the
 * adapter.
 */
package com.pridavik.bar.fragment;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class WineCartTabListener implements RadioGroup.OnCheckedChangeListener {

    final WineCartFragment fragment;
    private final View view;

    WineCartTabListener(WineCartFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
        int i = (Integer) radioButton.getTag();
        // Saved first, so a later rebuild of the pager lands on this tab.
        WineCartFragment.itemPosition = i;
        //参数1：开始的横坐标 参数2：移动到的终点横坐标。表示从p1移动到p2
        TranslateAnimation animation = new TranslateAnimation(fragment.mCurrentCheckedRadioLeft, radioButton.getLeft(), 0, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        fragment.lineIv.startAnimation(animationSet);
        fragment.cartVp.setCurrentItem(i);//让ViewPager滑动到指定页面
        fragment.mCurrentCheckedRadioLeft = radioButton.getLeft();//更新当前点击的上标的起始位置

        // Scrolling to the tab's left minus 100 keeps the chosen tab 100 pixels in from the
        // strip's edge.
        fragment.horizontalScrollView.smoothScrollTo(fragment.mCurrentCheckedRadioLeft - 100, 0);
        //点击哪个radiobutton 将下划线的宽度也设置成哪个的宽度
        fragment.lineIv.setLayoutParams(new LinearLayout.LayoutParams(radioButton.getRight() - radioButton.getLeft(), 5));

    }
}
