/*
 * A support Fragment base class that binds a title bar found in the host activity and adds helpers
 * for starting activities and pushing fragments with animations. onCreate caches the application
 * context, an inflater built from it, and the resources. onStart calls initTitleBar, which looks
 * up the bar's layout, title and two buttons by id and attaches base_click_listener to the return
 * button. The title-bar fields are filled only there, so setTitleName, showTitle, setNextName and
 * the click setters must run at or after onStart. TAG is static, so it holds the simple class name
 * of whichever subclass ran onCreate most recently.
 */
package com.pridavik.bar.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.utils.LogUtils;

public class BaseFragment extends Fragment {

    private Resources res;
    protected InputMethodManager imm;
    protected Context context;
    private LinearLayout contentLayout;
    protected RelativeLayout fragment_top_rl;
    protected TextView fragment_top_title_tv;
    protected Button fragment_top_return_btn;
    protected Button fragment_top_next_btn;
    protected String title = "";
    protected static String TAG;
    protected LayoutInflater mInflater;

    /**
     * fragment_top_next_btn is assigned only in initTitleBar, so calling this before onStart
     * throws NullPointerException.
     */
    protected void setNextName(String nextName){
        fragment_top_next_btn.setText(nextName);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // Views inflated through mInflater get the application context, not the activity.
        context = getActivity().getApplicationContext();
        mInflater = LayoutInflater.from(context);
        res = getResources();
    }

    /**
     * Same effect as setRightClick: a View keeps one click listener, so whichever of the two runs
     * last wins.
     */
    protected void  setNextButtonListener(View.OnClickListener onClickListener){
        fragment_top_next_btn.setOnClickListener(onClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lookup repeats on every start, so the references follow the activity's current view
        // hierarchy.
        initTitleBar();
    }

    /**
     * attachToRoot is false, so the returned view is not added anywhere. contentLayout only
     * supplies layout parameters and stays null until initContentView has run.
     */
    public View setContentView(int layoutResID) {
        return mInflater.inflate(layoutResID, contentLayout, false);
    }

    /**
     * Builds a vertical LinearLayout holding the title bar on top of the activity's content frame.
     * Example: a frame with [activityRoot, oldOverlay] loses oldOverlay, and the new layout is
     * added at index 1.
     */
    private void initContentView() {
        ViewGroup localViewGroup = (ViewGroup) this.getActivity().findViewById(android.R.id.content);
        LogUtils.log("baseFragment--ViewGroup:size" + localViewGroup.getChildCount());
        // Only index 1 is removed, so repeated calls leave the frame with at most two children.
        if (localViewGroup != null && localViewGroup.getChildCount() > 1) {
            localViewGroup.removeView(localViewGroup.getChildAt(1));
        }
        contentLayout = new LinearLayout(this.getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        localViewGroup.addView(contentLayout);
        // attachToRoot true puts the bar straight into contentLayout.
        mInflater.inflate(R.layout.layout_fragment_title_bar, contentLayout, true);
        contentLayout.bringToFront();
    }
    /**
     * Built at construction with this fragment and attached to the return button in initTitleBar.
     */
    View.OnClickListener base_click_listener = new TopBarClickListener(this);

    protected void setRightClick(View.OnClickListener onClickListener) {
        fragment_top_next_btn.setOnClickListener(onClickListener);
    }

    /**
     * initTitleBar puts base_click_listener back on every onStart, so a listener set here is
     * replaced unless it is set after onStart.
     */
    protected void setLeftClick(View.OnClickListener onClickListener) {
        fragment_top_return_btn.setOnClickListener(onClickListener);
    }

    /**
     * The ids are searched in the activity's hierarchy, so the bar layout must be present there;
     * if it is absent, findViewById returns null and the next setOnClickListener throws.
     */
    private void initTitleBar() {
        fragment_top_rl = (RelativeLayout) getActivity().findViewById(R.id.fragment_top_rl);
        fragment_top_title_tv = (TextView) getActivity().findViewById(R.id.fragment_top_title_tv);
        fragment_top_return_btn = (Button) getActivity().findViewById(R.id.fragment_top_return_btn);
        fragment_top_next_btn = (Button) getActivity().findViewById(R.id.fragment_top_next_btn);
        fragment_top_return_btn.setOnClickListener(base_click_listener);

    }

    protected void setTitleName(String titleName) {
        fragment_top_title_tv.setText(titleName);
    }

    protected void showTitle(boolean flag) {
        if (flag) {
            fragment_top_rl.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the bar's space from layout, unlike INVISIBLE.
            fragment_top_rl.setVisibility(View.GONE);
        }
    }

    protected void showReturnButton(boolean flag) {
        if (flag) {
            fragment_top_return_btn.setVisibility(View.VISIBLE);
        } else {
            fragment_top_return_btn.setVisibility(View.GONE);
        }
    }

    protected void showNextButton(boolean flag) {
        if (flag) {
            fragment_top_next_btn.setVisibility(View.VISIBLE);
        } else {
            fragment_top_next_btn.setVisibility(View.GONE);
        }
    }

    /**
     * setCompoundDrawables needs bounds already set, so they are fixed at the drawable's minimum
     * size. The icon goes above the text, with 50 px top and 40 px bottom padding.
     */
    public Button setButtonBounds(Button button, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setPadding(0, 50, 0, 40);
        return button;
    }

    /**
     * Also sets a background, and its 250 px right padding shifts the icon and text left of
     * centre.
     */
    public Button setButtonBounds(Button button, Drawable drawable, int resID) {
        button.setBackgroundResource(resID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setPadding(0, 50, 250, 40);
        return button;
    }

    /**
     * overridePendingTransition is called right after startActivity so the push animations replace
     * the default transition.
     */
    protected void startActivity(FragmentActivity activity, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        intent.putExtras(data);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    protected void startActivity(FragmentActivity activity, Class<?> clazz) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * setArguments runs before the transaction attaches the fragment. addToBackStack(tag) lets
     * Back undo the replace using the pop animations. commit is asynchronous, so the new fragment
     * is not in place when this returns.
     */
    protected void startFragment(int contentId, BaseFragment fragment, Bundle bundle, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim,
                R.anim.fragment_exit_anim,
                R.anim.fragment_pop_enter_anim,
                R.anim.fragment_pop_exit_anim);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(contentId, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Same as the other overload, but the fragment keeps whatever arguments it already has.
     */
    protected void startFragment(int contentId, BaseFragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim,
                R.anim.fragment_exit_anim,
                R.anim.fragment_pop_enter_anim,
                R.anim.fragment_pop_exit_anim);
        fragmentTransaction.replace(contentId, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
