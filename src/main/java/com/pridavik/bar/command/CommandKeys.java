package com.pridavik.bar.command;

/**
 * 命令Key值、设备参数与应用参数
 * 
 * Each request in RequestCommand sends its own key; the screens' handlers read some of them under
 * another name, so those names below are the same value as the request they answer.
 */
public class CommandKeys {

	// ////////请求命令Key/////////////////
	public static final int HOME_DATA = 1001;
	public static final int BAR_DETAIL = 1002;
	public static final int BAR_SEAT = 1003;
	public static final int BAR_WINE = 1004;
	public static final int BAR_CUSTOMER_MANAGER = 1005;
	public static final int BAR_ORDER_SUBMIT = 1006;
	public static final int SALE_TICKET = 1007;
	public static final int EVENT_DATA = 1008;
	public static final int EVENT_DETAIL = 1009;
	public static final int MY_EVENTS = 1010;
	public static final int MY_FAVOURITE_BAR = 1011;
	public static final int MY_FAVOURITE_EVENTS = 1012;
	public static final int FAVOURITE_EVENTS = 1013;
	public static final int FRIENDS_FAVOURITE_EVENTS = 1014;
	public static final int CUSTOMER_ORDER = 1015;
	public static final int CUSTOMER_ORDER_DETAIL = 1016;
	public static final int CONFIRM_CUSTOMER_ORDER = 1017;
	public static final int FAVOURITE = 1018;
	public static final int CANCEL_FAVOURITE = 1019;
	public static final int SEARCH_FRIENDS = 1020;
	public static final int ALTER_USER_DETAIL = 1021;
	public static final int USER_DETAIL = 1022;
	public static final int FRIENDS_REMARKS = 1023;
	public static final int DELETE_FRIENDS = 1024;
	public static final int USER_ICON = 1025;
	public static final int UPLOAD_USER_PHOTO = 1026;
	public static final int DELETE_USER_PHOTO = 1027;
	public static final int PAY_ORDER = 1028;
	public static final int ORDER_DATA = 1029;
	public static final int ORDER_DETAIL = 1030;
	public static final int ORDER_CANCEL = 1031;
	public static final int REFUND = 1032;
	public static final int ORDER_REFUND_ORDER = 1033;
	public static final int COMMENT = 1034;
	public static final int COMMENT_LIST = 1035;
	public static final int CONTACT_INFO = 1036;
	public static final int CONTACT_LIST_BY_USERS = 1037;
	public static final int CONTACT = 1038;
	public static final int ACTOR_LIST = 1039;
	public static final int USER_CODE = 1040;
	public static final int USER_REGISTER = 1041;
	public static final int USER_LOGIN = 1042;
	public static final int USER_GET_PWD = 1043;
	public static final int USER_UPDATE_PWD = 1044;
	public static final int UPDATE_APP = 1045;
	public static final int COMPLAIN_ADVICE = 1046;
	public static final int ERROR_LOG = 1047;
	// 好友资料更新（MainActivity）
	public static final int CONTACT_INFO_SINGLE = 1048;
	public static final int FRIEND_UPDATE = 1049;
	public static final int FRIEND_LIST_UPDATE = 1050;
	// 无请求发送的Key
	public static final int BAR_INFO = 1051;

	// ////////界面读取的同一请求Key/////////////////
	// 免登录的用户详情与登录的用户详情由同一组界面接收
	public static final int USER_DETAIL_WITHOUT_LOGIN = USER_DETAIL;
	public static final int GET_USER_DETAIL = USER_DETAIL;
	public static final int UPDATE_USER_INFO = ALTER_USER_DETAIL;
	public static final int UPLOAD_HEAD = USER_ICON;
	public static final int UPLOAD_PHOTO = UPLOAD_USER_PHOTO;
	public static final int DELETE_PHOTO = DELETE_USER_PHOTO;
	public static final int LOGIN = USER_LOGIN;
	public static final int CMD_LOGIN = USER_LOGIN;
	public static final int REGISTER = USER_REGISTER;
	public static final int GET_CODE = USER_CODE;
	public static final int SEND_CODE = USER_CODE;
	public static final int RESET_PASSWORD = USER_UPDATE_PWD;
	public static final int CMD_UPDATE_APP = UPDATE_APP;
	public static final int REQUEST_UPDATE_APP = UPDATE_APP;
	public static final int REQUEST_COMPLAIN_ADVICE = COMPLAIN_ADVICE;
	public static final int REQUEST_SALE_TICKET = SALE_TICKET;
	public static final int REQUEST_ORDER_DATA = ORDER_DATA;
	public static final int BAR_LIST = HOME_DATA;
	public static final int EVENT_LIST = EVENT_DATA;
	public static final int EVENTS_DETAIL = EVENT_DETAIL;
	public static final int ADD_FAVOURITE = FAVOURITE;
	public static final int EVENTS_FAVOURITE = FAVOURITE;
	public static final int EVENTS_FAVOURITE_CANCEL = CANCEL_FAVOURITE;
	public static final int SIGNED_USERS = FAVOURITE_EVENTS;
	public static final int FRIEND_EVENTS = FRIENDS_FAVOURITE_EVENTS;
	public static final int FRIEND_REMARKS = FRIENDS_REMARKS;
	public static final int CUSTOMER_ORDER_LIST = CUSTOMER_ORDER;
	public static final int CUSTOMER_MANAGER_INFO = BAR_CUSTOMER_MANAGER;
	public static final int ORDER_SUBMIT = BAR_ORDER_SUBMIT;
	public static final int ORDER_INFO = BAR_ORDER_SUBMIT;
	public static final int ORDER_CHARGE = PAY_ORDER;
	public static final int ORDER_REFUND = ORDER_REFUND_ORDER;
	public static final int REFUND_INFO = REFUND;
	public static final int WINE_INFO = BAR_WINE;
	public static final int CONTACT_INFO_LIST = CONTACT_LIST_BY_USERS;

	// ////////设备参数（WelcomeActivity启动时读取）/////////////////
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity = 1.0f;
	public static int versionCode;
	public static String versionName;
	public static int sdkVersion;
	public static String deviceModel;
	public static String deviceManufacturer;
	// 正在进行的请求数
	public static int activeRequests;

	// ////////应用参数/////////////////
	// 与AndroidManifest的versionCode一致
	public static final int CURRENT_VERSION = 1;
	public static final String CLIENT_FROM = "android";
	public static final int UPDATE_APP_NOTIFICATION_ID = 0x1001;
	public static final int DISK_CACHE_VERSION = 1;
	// 小于此内存（MB）时图片按小图加载
	public static final int IMAGE_SIZE_LIMIT_KEY = 64;
	public static final String wxAppId = "";
	public static final String wxAppSecret = "";
	public static final String qqAppId = "";
	public static final String qqAppKey = "";
}
