/*
 * The home screen: a ViewPager holding an events page and a bar page, with RadioButtons built at
 * runtime acting as tabs. onActivityCreated loads the two tab titles and calls initView. initView
 * fills mFragments, sets the pager adapter, builds tab i with id 100+i, sizes the underline to the
 * first tab's text, and prepares a sort popup. On a page change, onPageSelected dismisses the
 * popup, checks the matching tab through switchTag and calls refresh(sortRule) on that page's
 * fragment. pagePosition and sortRule are the state the pager, tabs and helper listeners share.
 */
package com.pridavik.bar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.bar.BarMapActivity;
import com.pridavik.bar.entity.Events;
import com.pridavik.bar.fragment.bar.BarEventsFragment;
import com.pridavik.bar.fragment.bar.BarFragment;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.popupWindow.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends CurrentBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ViewPager homeVp;
    HorizontalScrollView homeHsv;
    ImageView lineIv;
    ArrayList<CurrentBaseFragment> mFragments = new ArrayList<CurrentBaseFragment>();
    private List<Events> list;

    private RadioGroup tabGroup;

    private Button cityBtn;
    private ImageView searchFilterIv;//搜索过滤图片
    private LinearLayout radioLl;
    private View view;
    /**
     * Base id for the tabs: tab 0 gets 100 and tab 1 gets 101, which is how switchTag finds them.
     */
    private int _id = 100;
    int pagePosition = 0;//当前页面
    int mCurrentCheckedRadioLeft;
    private String[] titleArray;//Radiobutton文字数组

    /**
     * Passed to BarFragment.newIntance and to every refresh call on page change.
     */
    int sortRule = 1;
    MenuPopupWindow popMenu;

    /**
     * Messages to this handler go to HomeMessageCallback, which is built with this fragment.
     */
    Handler mHandler = new Handler(new HomeMessageCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so switchTag can look up tabs by id.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title order must match mFragments: index 0 is events, index 1 is bar.
        titleArray = new String[]{getResources().getString(R.string.events), getResources().getString(R.string.bar)};
        initView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {
        homeHsv = (HorizontalScrollView) view.findViewById(R.id.fragment_home_title_hsv);
        homeVp = (ViewPager) view.findViewById(R.id.fragment_home_vp);
        radioLl = (LinearLayout) view.findViewById(R.id.fragment_home_rg_ll);
        cityBtn = (Button) view.findViewById(R.id.fragment_home_top_city_btn);
        searchFilterIv = (ImageView) view.findViewById(R.id.fragment_home_top_search_filter_iv);
        lineIv = (ImageView) view.findViewById(R.id.fragment_home_title_line_iv);
        cityBtn.setTypeface(CommonUtil.loadTypeface(context, CommonUtil.fontPath));
        // Must run before setAdapter so the adapter's count already includes both pages.
        initData();
        homeVp.setAdapter(new HomePagerAdapter(getChildFragmentManager(), mFragments));
        homeVp.setOnPageChangeListener(this);
        homeVp.setCurrentItem(0);
        // A limit of 2 keeps both pages alive when off screen.
        homeVp.setOffscreenPageLimit(2);
        cityBtn.setOnClickListener(this);
        searchFilterIv.setOnClickListener(this);
        tabGroup = new RadioGroup(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        tabGroup.setLayoutParams(params);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioLl.addView(tabGroup);
        for (int i = 0; i < titleArray.length; i++) {//动态编码实现radiobutton的效果
            View rb_ll = LayoutInflater.from(context).inflate(R.layout.layout_radio, null);
            RadioButton rb = (RadioButton) rb_ll.findViewById(R.id.layout_radio_rbtn);
            rb.setTypeface(CommonUtil.loadTypeface(context, CommonUtil.fontPath));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT, 17);
            rb.setLayoutParams(lp);
            rb.setPadding(20, 15, 20, 15);
            // The id lets switchTag check this tab when the pager moves.
            rb.setId(_id + i);
            rb.setText(titleArray[i]);
            rb.setTag(i);
            if (i == 0) {
                rb.setChecked(true);
                // Underline width = text width + left padding + right padding. Example: text
                // measuring 80 px gives 80 + 20 + 20 = 120 px, at a height of 4 px.
                int lineWidth = (int) rb.getPaint().measureText(titleArray[i]);//测量文字宽度
                lineIv.setLayoutParams(new LinearLayout.LayoutParams(lineWidth + rb.getPaddingLeft() + rb.getPaddingRight(), 4));//设置ImageView的宽度
            }
            tabGroup.addView(rb);
        }
        // Set after the loop, so checking tab 0 above does not reach this listener.
        tabGroup.setOnCheckedChangeListener(new HomeTabCheckedListener(this, view));
        popMenu = new MenuPopupWindow(context);
        // Item order: most people first, nearest distance second.
        popMenu.addItems(new String[]{getString(R.string.bar_people_most),getString(R.string.bar_distance_nearest)});
        popMenu.setOnItemClickListener(popmenuItemClickListener);
    }
    @Override
    public void initData() {
        mFragments.add(BarEventsFragment.newIntance("0"));
        mFragments.add(BarFragment.newIntance(sortRule));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_top_city_btn:
                ToastUtils.show(context,context.getString(R.string.home_city_limit_info));
                // Shows the city notice and then opens the map activity.
                startActivity(context, BarMapActivity.class);
                break;
            case R.id.fragment_home_top_search_filter_iv:
                if (popMenu != null) {
                    popMenu.showAsDropDown(searchFilterIv);
                }
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (popMenu != null) {
            popMenu.dismiss();
        }
        switchTag(position);
        // The size check stops a position beyond the list from throwing IndexOutOfBoundsException.
        if (mFragments != null && mFragments.size() > position) {
            mFragments.get(position).refresh(sortRule);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Checking the tab notifies the RadioGroup listener set in initView.
     */
    private void switchTag(int pagePosition) {
        this.pagePosition = pagePosition;
        View rb_ll = view.findViewById(_id + pagePosition);
        ((RadioButton) rb_ll).setChecked(true);
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new HomeSortItemListener(this);

    /**
     * Serves the same list object as mFragments, so the page count follows that list.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<CurrentBaseFragment> fragments;//要分页显示的Fragment列表

        public HomePagerAdapter(FragmentManager fm, ArrayList<CurrentBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always re-created
            return -2;
        }

        // removes the page view from the pager
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
