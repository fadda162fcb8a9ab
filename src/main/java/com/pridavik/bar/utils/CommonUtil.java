package com.pridavik.bar.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pridavik.bar.command.ServerUrls;

import java.util.List;

/**
 * 常用工具：签名、图片地址、键盘、屏幕、版本、亮度、列表高度、字体
 */
public class CommonUtil {

	// 标题字体（assets中），没有时用系统字体
	public static final String fontPath = "fonts/title.ttf";

	/**
	 * 登录参数签名：各参数按顺序连接后取MD5（32位小写）。
	 * 例：{"1700000000000", "13800000000", "123456"} 签名为
	 * md5("1700000000000" + "13800000000" + "123456")。null按空串处理。
	 */
	public static String generateSign(String[] params) {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (String param : params) {
				if (param != null) {
					builder.append(param);
				}
			}
		}
		return StringUtils.md5(builder.toString());
	}

	/**
	 * 图片地址：完整地址原样返回，相对路径接在服务端地址后，空值返回空串。
	 * sizeType（1大图、2小图、3原图）只用来区分调用处，服务端只有一种尺寸。
	 */
	public static String buildImageUrl(String path, int sizeType) {
		if (StringUtils2.isBlank(path)) {
			return "";
		}
		path = path.trim();
		if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")) {
			return path;
		}
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		return ServerUrls.baseUrl + path;
	}

	public static void hideKeyboard(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// 隐藏当前焦点的键盘，并且进入界面时不弹出
	public static void hideSoftInputAlways(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			hideKeyboard(activity, focus);
		}
	}

	// 屏幕宽高（像素）
	public static int[] getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMobileModel(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	// AndroidManifest中application的meta-data
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
		}
		return "";
	}

	// 应用是否在前台
	public static boolean isAppForeground(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	// 可用内存（MB）是否低于limit
	public static boolean isSizeBelowLimit(int limit) {
		return Runtime.getRuntime().maxMemory() / (1024 * 1024) < limit;
	}

	// 系统亮度 0-255
	public static int getBrightness(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			return 255;
		}
	}

	// 只改当前窗口的亮度 0-255
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * ScrollView中的ListView按全部行的高度展开
	 */
	public static void measureListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static Typeface loadTypeface(Context context, String path) {
		try {
			return Typeface.createFromAsset(context.getAssets(), path);
		} catch (Exception e) {
			return Typeface.DEFAULT;
		}
	}
}
