package com.pridavik.bar.command;

/**
 * 运行时共享的应用状态
 */
public class AppConstants {
	// 当前城市名；头像拍照时也借用它保存临时文件名
	public static String cityName;
	// 最近一次定位
	public static double latitude;
	public static double longitude;
	// 网络是否可用（WelcomeActivity启动时检查）
	public static boolean isNetworkEnabled;
}
