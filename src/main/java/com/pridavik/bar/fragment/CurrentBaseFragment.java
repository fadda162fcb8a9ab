/*
 * An abstract support Fragment base that subclasses complete through initView and initData.
 * onCreate stores the host activity in context and creates an EventManager that onDestroy
 * unregisters. onStart backs out of the activity if no activity was captured. The activity and
 * fragment navigation helpers use push_right_in and push_left_out animations. setTypeface walks
 * the whole window's view tree and applies a font to every TextView except the nav title. refresh
 * is an empty hook that HomeFragment calls on page selection.
 */
package com.pridavik.bar.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.reciver.EventManager;

import java.util.ArrayList;
import java.util.List;

public abstract class CurrentBaseFragment extends Fragment {

    private Resources res;
    protected InputMethodManager imm;
    public FragmentActivity context;

    /**
     * Static: shared by all instances, and holds the name of the last subclass created.
     */
    protected static String TAG;
    public EventManager mEventManager;

    /**
     * Subclasses decide the call order. EventsFragemnt calls initView first, because its initData
     * touches the list view.
     */
    public abstract void initData();
    public abstract void initView(View view);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment implementation returns null, so a subclass that shows UI must
        // override this.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        res = getResources();
        context = getActivity();
        // One EventManager per fragment instance, released in onDestroy.
        mEventManager = new EventManager(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // If no activity was obtained in onCreate, the fragment pops itself via the activity's
        // back handling instead of running without context.
        if(context == null){
            if(getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Empty by default. HomePager passes its sortRule as type.
     */
    public void refresh(int type){}

    View.OnClickListener base_click_listener = new ReturnButtonClickListener(this);

    /**
     * setCompoundDrawables requires bounds, so they are set to the drawable's minimum size first.
     * The icon sits above the text.
     */
    public Button setButtonBounds(Button button, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setPadding(0, 50, 0, 40);
        return button;
    }

    public Button setButtonBounds(Button button, Drawable drawable, int resID) {
        button.setBackgroundResource(resID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setPadding(0, 50, 250, 40);
        return button;
    }

    protected void startActivity(FragmentActivity activity, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        intent.putExtras(data);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
    /**
     * setFlags replaces every flag on the intent with flag rather than adding to it.
     */
    protected void startActivity(FragmentActivity activity, Class<?> clazz, Bundle data,int flag) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        intent.setFlags(flag);
        intent.putExtras(data);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
    protected void startActivity(FragmentActivity activity, Class<?> clazz) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Arguments are set before replace, and addToBackStack(tag) lets Back restore the previous
     * fragment with the pop animations.
     */
    protected void startFragment(int contentId, CurrentBaseFragment fragment, Bundle bundle, String tag) {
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

    protected void startFragment(int contentId, CurrentBaseFragment fragment, String tag) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because mEventManager is null when onCreate never ran.
        if (mEventManager != null) {
            mEventManager.unregisterAll();
        }
    }

    /**
     * Covers the whole decor view, so TextViews of other fragments and of the activity change too,
     * and so do TextView subclasses such as Button and EditText. Only nav_title_tv keeps its font.
     */
    protected void setTypeface(Typeface typeface) {
        List<View> viewList = getAllChildViews();
        for (View view : viewList) {
            if (view instanceof TextView) {
                if (view.getId() == R.id.nav_title_tv) {
                } else {
                    ((TextView) view).setTypeface(typeface);
                }
            }
        }
    }

    private List<View> getAllChildViews() {
        // Starts at the window's decor view, not at this fragment's own view.
        View view = getActivity().getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Pre-order depth-first walk: each child precedes its descendants, and the root itself is
     * excluded. Example: a root with children [A[B], C] yields [A, B, C]; a non-ViewGroup yields
     * an empty list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View viewchild = viewGroup.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
            return allchildren;
        }else{
            return allchildren;
        }
    }

}
