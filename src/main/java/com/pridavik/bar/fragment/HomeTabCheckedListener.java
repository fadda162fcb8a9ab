/*
 * Reacts to a tab change on the home fragment's radio-button strip. It slides the underline image
 * from the previous tab's left edge to the new one over 300 ms, and moves the view pager to the
 * page index held in the button's tag. It then scrolls the strip toward the tab and sizes the
 * underline to the tab's width. The fragment's mCurrentCheckedRadioLeft carries the start position
 * from one call to the next.
 */
package com.pridavik.bar.fragment;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class HomeTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final HomeFragment fragment;
    private final View view;

    HomeTabCheckedListener(HomeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
        // Each tab button must carry an Integer tag with its page index, or this unboxing cast
        // fails.
        int i = (Integer) radioButton.getTag();
        //参数1：开始的横坐标 参数2：移动到的终点横坐标。表示从p1移动到p2
        TranslateAnimation animation = new TranslateAnimation(fragment.mCurrentCheckedRadioLeft, radioButton.getLeft(), 0, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        fragment.lineIv.startAnimation(animationSet);
        fragment.homeVp.setCurrentItem(i);//让ViewPager滑动到指定页面
        fragment.mCurrentCheckedRadioLeft = radioButton.getLeft();//更新当前点击的上标的起始位置

        // Scrolling to the tab's left minus 100 pixels leaves the tab 100 pixels in from the
        // strip's visible edge.
        fragment.homeHsv.smoothScrollTo(fragment.mCurrentCheckedRadioLeft - 100, 0);
        //点击哪个radiobutton 将下划线的宽度也设置成哪个的宽度
        fragment.lineIv.setLayoutParams(new LinearLayout.LayoutParams(radioButton.getRight() - radioButton.getLeft(), 5));

    }
}
