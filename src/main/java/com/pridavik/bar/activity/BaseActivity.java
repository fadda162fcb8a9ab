/*
 * Base screen for the app's plain activities. On creation it registers with the application's
 * activity list and replaces the window content with a vertical layout holding an inflated title
 * bar. Every later setContentView goes into that layout, below the bar, and subclasses drive the
 * bar through the visibility, text and listener setters. It opens pages with one shared slide
 * animation and shows progress or confirm dialogs that reuse a single dialog field. Lifecycle
 * hooks report to analytics, refresh chat notifications, pass SSO results to the share service and
 * shut down the image pipeline when the last registered activity is destroyed.
 */
package com.pridavik.bar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.pridavik.bar.R;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.chat.connection.ChatManager;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.fresco.configs.ConfigConstants;
import com.pridavik.bar.http.fresco.instrumentation.InstrumentedDraweeView;
import com.pridavik.bar.http.fresco.instrumentation.PerfListener;
import com.pridavik.bar.reciver.EventManager;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.dialog.CircleProgressDialog;
import com.pridavik.bar.view.dialog.DefineDialog;
import com.pridavik.bar.view.popupWindow.CustomShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

	/**
	 * Static, so every onCreate overwrites it; it holds the simple class name of the most recently
	 * created subclass, shared by all instances.
	 */
	public static String activityName;
	protected PerfListener perfListener; // 图片加载性能监听
	protected RelativeLayout topBar;
	protected Button returnButton;// 返回按钮
	protected Button nextButton;// 下一步按钮
	protected TextView titleView;// 标题
	protected String titleText;// 标题
	protected String text = "";
	public Activity activity;// 当前activity
	public Command command;// 接口指令
	private LinearLayout contentLayout;// 内容根布局
	public EventManager eventManager;// 事件管理器
	/**
	 * Starts at 0, so the first Back press on the main screen always exceeds the two-second window
	 * and only shows the toast.
	 */
	private long lastBackPressTime;// 上次按返回键的时间,用于判断是否双击返回键退出
	ImageButton rightOneButton;
	private ImageButton rightTwoButton;

	/**
	 * Built at field initialisation, before onCreate runs, so it already exists when
	 * initTitleViews attaches it to the bar buttons.
	 */
	View.OnClickListener navClickListener = new NavClickListener(this);
	private CircleProgressDialog progressDialog; // 进度对话框
	private static final String UMENG_SHARE_KEY = "com.umeng.share";
	protected UMSocialService shareService = null;// 友盟分享服务
	protected CustomShareBoard shareBoard; // 自定义的分享面板
	private ZooApplication app;
	/**
	 * Package-private so the dialog listeners in this package can dismiss it; each show*Dialog
	 * method dismisses the previous one before replacing it.
	 */
	DefineDialog dialog; // 自定义对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onDestroy remove this page again and then use the remaining count
		// to decide whether to shut down the image pipeline.
		ZooApplication.getInstance().addActivity(this);
		this.activity = this;
		perfListener = new PerfListener();
		activityName = this.getClass().getSimpleName();
		app = (ZooApplication) getApplication();
		// Order matters: the bar must be inflated before its views are looked up, and both run
		// before the subclass's own onCreate calls setContentView, which needs contentLayout.
		initTitleBar();
		initTitleViews();
		initShare();
		eventManager = new EventManager(activity);
	}

	/*
	 * 初始化顶部条
	 */
	private void initTitleBar() {
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		// Clears the content frame so the new LinearLayout is its only child.
		contentView.removeAllViews();
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(contentLayout);
		// The bar is inflated first, so it stays on top and all page content is appended beneath
		// it.
		LayoutInflater.from(this).inflate(R.layout.layout_title_bar, contentLayout, true);
	}

	// 初始化顶部条布局视图
	private void initTitleViews() {
		topBar = (RelativeLayout) findViewById(R.id.nav_top_rl);
		titleView = (TextView) findViewById(R.id.nav_title_tv);
		nextButton = (Button) findViewById(R.id.nav_top_next_btn);
		returnButton = (Button) findViewById(R.id.nav_top_return_btn);
		rightTwoButton = (ImageButton) findViewById(R.id.nav_top_right_two_btn);
		rightOneButton = (ImageButton) findViewById(R.id.nav_top_right_one_btn);
		// 设置默认事件
		returnButton.setOnClickListener(navClickListener);
		rightTwoButton.setOnClickListener(navClickListener);
		rightOneButton.setOnClickListener(navClickListener);

	}

	/*
	 * 显示进度对话框
	 */
	protected void showProgress() {
		// Created lazily on first use and then reused; dismissProgress does nothing if this was
		// never called.
		if (progressDialog == null) {
			progressDialog = CircleProgressDialog.getInstance(activity);
		}
		progressDialog.show();
	}

	/**
	 * 取消进度框
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 动态设置标题
	 * @param title
	 */
	public void setTitle2(String title) {
		// Writes straight to the bar's title view; the titleText field is left unchanged.
		titleView.setText(title);
	}

	/**
	 * 顶部条是否可见
	 * @param visible
	 */
	protected void setTopBarVisible(boolean visible) {
		if (visible) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回按钮是否可见
	 * @param visible
	 */
	protected void setReturnButtonVisible(boolean visible) {
		if (visible) {
			returnButton.setVisibility(View.VISIBLE);
		} else {
			returnButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回按钮文字
	 * @param text
	 */
	protected void setReturnButtonText(String text) {
		returnButton.setText(text);
	}

	protected void setNextButtonText(String text) {
		nextButton.setText(text);
	}

	/**
	 * id is a drawable resource id, passed to setBackgroundResource.
	 */
	protected void setNextButtonBackground(int id) {
		nextButton.setBackgroundResource(id);
	}

	/**
	 * 下一步按钮文字
	 * @param text
	 */
	protected void setNextButtonLabel(String text) {
		nextButton.setText(text);
	}

	/**
	 * 下一步按钮是否可见
	 * @param visible
	 */
	public void setNextButtonVisible(boolean visible) {
		if (visible) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
	}

	protected void setRightTwoVisible(boolean visible) {
		if (visible) {
			rightTwoButton.setVisibility(View.VISIBLE);
		} else {
			rightTwoButton.setVisibility(View.GONE);
		}
	}

	protected void setRightOneVisible(boolean visible) {
		if (visible) {
			rightOneButton.setVisibility(View.VISIBLE);
		} else {
			rightOneButton.setVisibility(View.GONE);
		}
	}

	protected void setRightOneClickListener(OnClickListener l) {
		rightOneButton.setOnClickListener(l);
	}

	protected void setRightTwoClickListener(OnClickListener l) {
		rightTwoButton.setOnClickListener(l);
	}

	protected void setReturnClickListener(OnClickListener l) {
		returnButton.setOnClickListener(l);
	}

	protected void setNextClickListener(OnClickListener l) {
		nextButton.setOnClickListener(l);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates into contentLayout instead of the window, so the layout sits under the title
		// bar; a second call appends another layout rather than replacing the first.
		LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
	}

	@Override
	public void setContentView(View view) {
		// Same placement rule as the resource overload: the view is added below the bar and after
		// any earlier content.
		contentLayout.addView(view);
	}

	/**
	 * 页面切换动画
	 * @param context
	 * @param target
	 */
	public void startPage(Context context, Class<?> target, Bundle bundle) {
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		startActivity(intent);
		// Every navigation helper plays the same push_right_in / push_left_out transition right
		// after starting the target.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void startPageWithFlags(Context context, Class<?> target, Bundle bundle, int flags) {
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		// setFlags replaces the intent's flags instead of adding to them.
		intent.setFlags(flags);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void startPageSimple(Context context, Class<?> target) {
		Intent intent = new Intent(context, target);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void startPageWithFlagsOnly(Context context, Class<?> target, int flags) {
		Intent intent = new Intent(context, target);
		intent.setFlags(flags);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * @param context
	 * @param target
	 */
	public void startPageForResult(Context context, Class<?> target, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		// The result arrives in onActivityResult, which also forwards share-service SSO callbacks.
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 返回键监听，主页面双击返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// This case has no break: for any activity other than MainActivity control falls
				// through to default and Back is handled normally.
				if (((Object) this) instanceof MainActivity) {
					// Example: lastBackPressTime 0, press at 10000 ms shows the toast and stores
					// 10000; a press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) just
					// shows the toast again.
					if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
						ToastUtils.show(this, getString(R.string.two_finish));
						lastBackPressTime = System.currentTimeMillis();
					} else {
						exitApp(this);
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					}
					// Consuming the event keeps the system from also finishing the main screen on
					// the first press.
					return true;
				}
			default:
				return super.onKeyDown(keyCode, event);
		}

	}

	// 退出应用
	protected void exitApp(Context context) {
		// Activities are finished through the application's list before the process is ended.
		ZooApplication.getInstance().finishAllActivities();// 退出时关闭所有的activity
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventManager != null) {
			eventManager.unregisterAll();
		}
		// Removal comes before the count check, so the count excludes this page.
		ZooApplication.getInstance().removeActivity(this);// 从activity列表中移除
		// The image pipeline is shut down only when no page is left. Exceptions from the shutdown
		// are swallowed so destruction still completes.
		try {
			if (ZooApplication.getInstance().getActivityCount() == 0) {
				Fresco.shutDown();
			}
		} catch (Exception e) {
		}
	}


	protected void initShare() {
		// Obtains the share service under UMENG_SHARE_KEY and turns off its SIM check.
		shareService = UMServiceFactory.getUMSocialService(UMENG_SHARE_KEY);
		shareService.getConfig().enableSIMCheck(false);
	}

	/**
	 * 设置自定义分享面板
	 */
	public void showShareBoard(String allContent, String content, String image, String title, String url) {
		// When this activity is embedded in a parent activity, the board is built on the parent's
		// context instead.
		if (getParent() != null) {
			shareBoard = new CustomShareBoard(getParent());
		} else {
			shareBoard = new CustomShareBoard(this);
		}
		shareBoard.setmShareAllContent(allContent);
		shareBoard.setmShareContent(content);
		shareBoard.setmShareImageUrl(image);
		shareBoard.setmShareTitle(title);
		shareBoard.setmShareUrl(url);
		// Anchored to the decor view and shown at the bottom of the window.
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);// 弹出自定义分享面板
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 处理SSO授权回调
		 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		// Only a request code the share service has an SSO handler for is forwarded; other results
		// are ignored here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		// Set on every start, before super.onStart, so the title font is reapplied each time the
		// page becomes visible.
		titleView.setTypeface(CommonUtil.loadTypeface(getApplicationContext(), CommonUtil.fontPath));
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, together with the analytics resume hook.
		ChatManager.getInstance().getNotifier().refresh();
		MobclickAgent.onResume(this);
        // activity is assigned in onCreate, so this only finishes the page if that field has been
        // cleared.
        if(activity == null){
            finish();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 显示超时对话框
	 * @param context
	 */
	protected void showTimeoutDialog(Context context) {
		// Any dialog already held in the field is closed first, so this class keeps at most one
		// showing at a time.
		dismissDialog();
		dialog = new DefineDialog(context);
		dialog.setMessage(getText(R.string.e1001_net_timeout).toString());
		// The single button dismisses the dialog and finishes this page.
		dialog.setMiddleButton(context.getString(R.string.ok), new TimeoutDismissListener(this));
		dialog.show();
	}

	/**
	 * 显示确认对话框
	 * @param context
	 * @param title
	 * @param message
	 */
	protected void showConfirmDialog(Context context, String title, String message) {
		dismissDialog();
		dialog = new DefineDialog(context);
		dialog.setTopTitle(title);
		dialog.setMessage(message);
		// Confirming runs exitApp, which ends the whole app; cancelling only closes the dialog.
		dialog.setPositiveButton(context.getString(R.string.ok), new ExitConfirmListener(this, context));
		dialog.setNegativeButton(context.getString(R.string.cancel), new DialogDismissListener(this));
		dialog.show();
	}

	/**
	 * 显示对话框
	 * @param context
	 * @param title
	 * @param message
	 */
	protected void showDialog(Context context, String title, String message, OnClickListener okListener, OnClickListener cancelListener) {
		dismissDialog();
		// As with the share board, an embedded activity builds its dialog on the parent's context.
		if (getParent() != null) {
			dialog = new DefineDialog(getParent());
		} else {
			dialog = new DefineDialog(context);
		}
		dialog.setTopTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(context.getString(R.string.ok), okListener);
		dialog.setNegativeButton(context.getString(R.string.cancel), cancelListener);
		dialog.show();
	}

	protected void showDialogWithButtons(Context context, String title, String message, String okButtonText, String cancelButtonText, OnClickListener okListener, OnClickListener cancelListener) {
		dismissDialog();
		if (getParent() != null) {
			dialog = new DefineDialog(getParent());
		} else {
			dialog = new DefineDialog(context);
		}
		dialog.setTopTitle(title);
		dialog.setMessage(message);
		// Same as showDialog except that both button labels come from the caller instead of the ok
		// and cancel strings.
		dialog.setPositiveButton(okButtonText, okListener);
		dialog.setNegativeButton(cancelButtonText, cancelListener);
		dialog.show();
	}

	/**
	 * 显示对话框
	 * @param context
	 * @param title
	 * @param message
	 */
	protected synchronized void showDialogWithOk(Context context, String title, String message, OnClickListener okListener) {
		dismissDialog();
		if (getParent() != null) {
			dialog = new DefineDialog(getParent());
		} else {
			dialog = new DefineDialog(context);
		}
		dialog.setTopTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(context.getString(R.string.ok), okListener);
		dialog.setNegativeButton(context.getString(R.string.cancel), new DismissDialogListener(this));
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	// 设置字体
	protected void applyTypeface(Typeface typeface) {
		List<View> views = getAllViews();
		for (View view : views) {
			if (view instanceof TextView) {
				// The navigation title is skipped, so it keeps the font set in onStart.
				if (view.getId() == R.id.nav_title_tv) {// 不对导航加粗
					;
				} else {
					((TextView) view).setTypeface(typeface);
				}
			}
		}
	}

	private List<View> getAllViews() {
		View v = getWindow().getDecorView();
		// Starts at the decor view, so views outside contentLayout, such as the title bar, are
		// included.
		return collectViews(v);
	}

	/**
	 * Depth-first, pre-order walk that excludes the root itself: a root with child A holding B and
	 * C yields [A, B, C]; a leaf yields an empty list.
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

	protected InstrumentedDraweeView createImageView() {
		// The hierarchy comes from ConfigConstants, and the view is built on this activity's
		// context.
		GenericDraweeHierarchy hierarchy = ConfigConstants.getGenericDraweeHierarchy(this.activity);
		InstrumentedDraweeView draweeView = new InstrumentedDraweeView(this.activity, hierarchy);
		return draweeView;
	}

	protected static void setViewSize(View contentView,int width,int height) {
		// 增加LayoutParams
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// Params are replaced only when missing or when either dimension differs; the new ones are
		// AbsListView.LayoutParams, so any other settings on the old params are dropped.
		if (layoutParams == null || (layoutParams.width != width || layoutParams.height != height)) {
			contentView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		}
	}

}
