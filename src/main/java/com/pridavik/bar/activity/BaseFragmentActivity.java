/*
 * Base screen for fragment-hosting activities. It builds the same title-bar-over-content layout as
 * the plain base, but hides the bar until a subclass shows it. Static fields hold the current
 * activity, its simple name and an event manager; they are updated on create, resume and destroy,
 * so other code can reach the latest page. It adds a right-swipe-to-close touch handler built on a
 * VelocityTracker, a lazily made progress dialog that the navigation helpers close before leaving,
 * spinner filling and a recursive font pass over the view tree. Every finish plays the slide
 * animation.
 */
package com.pridavik.bar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.reciver.EventManager;
import com.pridavik.bar.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements OnTouchListener{
	
	protected static String activityName;
	protected RelativeLayout topBar;
	protected Button returnButton;// 返回按钮
	protected Button nextButton;// 下一步按钮
	protected TextView titleView;// 标题
	protected String title;// 标题
	protected String text = "";
	/**
	 * Static Context: set to this on create and resume, and reset to the application context on
	 * destroy; it is null only before any instance has been created.
	 */
	protected static Context currentActivity;
	protected Command command;
	private LinearLayout contentLayout;
	/**
	 * Static, so it points at the manager of the most recently created instance; ownEventManager
	 * keeps this instance's own, so onDestroy unregisters the right one even after a newer page
	 * has replaced the static.
	 */
	public static EventManager eventManager;
	private EventManager ownEventManager;
	public FragmentTransaction helper;
	public android.support.v4.app.FragmentManager fragments;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;
	private String shareUrl;
	private String shareAllContent;
	/**
	 * The share service is looked up under this key, not the share key used by BaseActivity.
	 */
	private static final String UMENG_LOGIN_KEY = "com.umeng.login";
	private long pressEndTime;
	private long pressStartTime;
	protected UMSocialService shareService = null;// 友盟分享服务
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZooApplication.getInstance().addActivity(this);
		// Assigns the static field, so this becomes the current activity for all instances.
		this.currentActivity = this;
		activityName = this.getClass().getSimpleName();
		initTitleBar();
		initTitleViews();
		initShare();
	}

    
	
	private void initTitleBar() {
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		contentView.removeAllViews();
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		contentView.addView(contentLayout);
		
		LayoutInflater.from(this).inflate(R.layout.layout_title_bar, contentLayout,true);
		// Built on the application context rather than on this activity.
		ownEventManager = new EventManager(getApplicationContext());
		eventManager = ownEventManager;
	}
	
	private void initTitleViews(){
		topBar = (RelativeLayout) findViewById(R.id.nav_top_rl);
		// Hidden by default; subclasses must call setTopBarVisible(true) to show the bar.
		topBar.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.nav_title_tv);
		nextButton = (Button) findViewById(R.id.nav_top_next_btn);		
		returnButton = (Button) findViewById(R.id.nav_top_return_btn);
		//设置默认事件
		returnButton.setOnClickListener(new FinishClickListener(this));
	}
	
	protected void setTitle(String text){
		titleView.setText(text);
	}
	
	/**
	 * 顶部条是否可见
	 * @param visible
	 */
	protected void setTopBarVisible(boolean visible){
		if(visible){
			topBar.setVisibility(View.VISIBLE);
		}else{
			topBar.setVisibility(View.GONE);
		}
	}
	/**
	 * 返回按钮是否可见
	 * @param visible
	 */
	protected void setReturnButtonVisible(boolean visible){
		if(visible){
			returnButton.setVisibility(View.VISIBLE);
		}else{
			returnButton.setVisibility(View.GONE);
		}
	}
	protected void setNextButtonText(String text){
		nextButton.setText(text);
	}
	protected void setNextButtonBackground(int id){
		nextButton.setBackgroundResource(id);
	}
	/**
	 * 下一步按钮是否可见
	 * @param visible
	 */
	protected void setNextButtonVisible(boolean visible){
		if(visible){
			nextButton.setVisibility(View.VISIBLE);
		}else{
			nextButton.setVisibility(View.GONE);
		}
	}
	protected void setReturnClickListener(OnClickListener l){
		returnButton.setOnClickListener(l);
	}
	protected void setNextClickListener(OnClickListener l){
		nextButton.setOnClickListener(l);
	}
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater.from(this).inflate(layoutResID, contentLayout,true);
	}
	
	@Override
	public void setContentView(View view) {
		contentLayout.addView(view);
	}
	
	/**
	 * Thresholds for the swipe: distance in raw screen pixels, speed in pixels per second, because
	 * getXVelocity computes over 1000 ms.
	 */
	protected static final int MIN_SWIPE_DISTANCE = 150;
	protected static final int MIN_VELOCITY = 200;
	protected VelocityTracker velocityTracker;
	protected float startX;
	protected float currentX;
	protected View.OnTouchListener touchListener = new SwipeBackTouchListener(this);
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event, including ACTION_DOWN, is fed to the tracker before the switch, so the
		// velocity covers the whole gesture.
		trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getRawX();
                // Example: down at x=100 and a move at x=300 give distance 200 > 150; at 250 px/s
                // > 200 the page finishes. A leftward swipe gives a negative distance and never
                // qualifies, although the speed is taken as an absolute value.
                int distance = (int) (currentX - startX);
                int xSpeed = getXVelocity();
                LogUtils.log("xSpeed" + xSpeed);
                if(distance > MIN_SWIPE_DISTANCE && xSpeed > MIN_VELOCITY){
                	finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so this listener keeps receiving the MOVE and UP
        // events of the gesture.
        return true;
	}
	
	protected void trackVelocity(MotionEvent event){
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }
	
	protected void releaseVelocityTracker(){
        // Nulling the field after recycle makes the next trackVelocity obtain a fresh tracker.
        velocityTracker.recycle();
        velocityTracker = null;
    }
	
	protected int getXVelocity(){
        // The unit of 1000 gives pixels per second; the absolute value drops the direction.
        velocityTracker.computeCurrentVelocity(1000);//1000 milliseconds
        return Math.abs((int) velocityTracker.getXVelocity());
    }

	private ProgressDialog progressDialog; // 进度对话框

	/*
	 * 显示进度框
	 */
	public void showProgress() {
		if (progressDialog == null) {
			// Created and configured once; later calls reuse the same dialog and show it again.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			// An exception from this first show is discarded, leaving the dialog created but not
			// shown; later calls show it without this guard.
			try{
				progressDialog.show();
			}catch(Exception e){
				
			}
			
		} else {
			Log.d("n","dialog != null");
			progressDialog.show();
		}
		
	}

	/*
	 * 取消进度框
	 */
	public void dismissProgress() {
		Log.d(activityName,"dialog == null");
		// Dismisses only a dialog that is currently showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
	}
	
	/**
	 * 向下拉列表填充数据
	 * @param context
	 * @param data
	 */
	public void fillSpinner(Context context, ArrayList<String> data, Spinner spinner) {
		// A null or empty list leaves the spinner and its existing adapter untouched.
		if (data != null && data.size() > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, data.toArray(new String[data.size()]));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			// Selects the first entry after the adapter is set.
			spinner.setSelection(0);
		}
	}

	public void bindSpinner(final Context context, final String[] data, final Spinner spinner) {
	}
	
	/**
	 * 向下一个activity传递参数bundle
	 * 
	 * @param context
	 * @param target
	 * @param bundle
	 */
	protected void startPage(Context context, Class<?> target, Bundle bundle) {
		// Each navigation helper closes the progress dialog before leaving, so it is not left over
		// the page being covered.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	protected void startPageWithFlags(Context context, Class<?> target, Bundle bundle, int flags) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		intent.setFlags(flags);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	protected void startPageWithFlagsOnly(Context context, Class<?> target, int flags) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(context, target);
		intent.setFlags(flags);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	protected void startPageSimple(Context context, Class<?> target) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(context, target);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			}
		return super.onKeyDown(keyCode, event);
	}
	//退出应用
	protected void exitApp(Context context){
		// Clears the image loader's memory cache and tasks, then finishes all registered
		// activities; unlike BaseActivity it does not end the process.
		AsynImageLoader.getInsatnce(getApplicationContext()).flushCache();//清除内存图片缓存
		AsynImageLoader.getInsatnce(getApplicationContext()).cancelTask();//取消新开线程任务
		ZooApplication.getInstance().finishAllActivities();//退出时关闭所有的activity
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        if(currentActivity == null){
            finish();
        } else {
            // Each resumed page takes over the static pointer, so it tracks the foreground page.
            currentActivity = this;
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 处理SSO授权回调
		 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	public void logIconUrl(String iconUrl){
		LogUtils.log(BaseFragmentActivity.this.activityName, "iconUrl:" + iconUrl);
	}
	protected void initShare(){
		shareService = UMServiceFactory.getUMSocialService(UMENG_LOGIN_KEY);
		shareService.getConfig().enableSIMCheck(false);//不验证SIM卡
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ownEventManager!=null){
			ownEventManager.unregisterAll();
		}
		// Resets only if the pointer still refers to this page, so a newer page's value is kept;
		// the application context keeps it non-null.
		if(currentActivity == this){
			currentActivity = getApplicationContext();
		}
		ZooApplication.getInstance().removeActivity(this);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every close path, including the swipe and the bar's back button, plays the slide
		// animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	

	
	/**
	 * 设置字体
	 * @param typeface
	 */
	protected void applyTypeface(Typeface typeface){
		List<View> views = getAllViews();
		for(View view : views){
			if(view instanceof TextView){
				// The navigation title keeps its own font.
				if(view.getId() == R.id.nav_title_tv){//不对导航加粗
					;
				}else{
					((TextView) view).setTypeface(typeface);
				}
			}
		}
	}
	
	private List<View> getAllViews(){
		View v = getWindow().getDecorView();
        return collectViews(v);
	}
	
	/**
	 * Same depth-first, root-excluding walk as in BaseActivity: a root with child A holding B and
	 * C yields [A, B, C].
	 */
	private List<View> collectViews(View v) {
        List<View> result = new ArrayList<View>();
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                result.add(child);
                result.addAll(collectViews(child));
            }
            return result;
        } else {
            return result;
        }
    }

	
}
