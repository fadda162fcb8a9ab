/*
 * Builds and sends each request the app makes to its server. Every public method picks a fixed
 * command code from CommandKeys, joins a path onto ServerUrls.baseUrl through getUrl, and hands
 * the URL, the caller's parameters and an entity class for the reply to a new HttpConnectionUtils
 * bound to the caller's Handler. Methods that take an isNeedLogin flag first pass their parameter
 * list through dealLoginedLogin, which appends the signed-in user's id, name, stored password, a
 * millisecond stamp and a signature over them. Most calls are form posts; a few use get,
 * single-file upload, multi-file upload or a JSON body. No reply is returned here: it reaches the
 * Handler, where the command code tells the calls apart.
 */
package com.pridavik.bar.http.data;

import android.content.Context;
import android.os.Handler;

import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.command.ServerUrls;
import com.pridavik.bar.entity.BarDetail;
import com.pridavik.bar.entity.BarEventsDetailInfo;
import com.pridavik.bar.entity.BarEventsInfo;
import com.pridavik.bar.entity.BarInfo;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.ChargeInfo;
import com.pridavik.bar.entity.CodeInfo;
import com.pridavik.bar.entity.CollectUserInfo;
import com.pridavik.bar.entity.CommentInfo;
import com.pridavik.bar.entity.ContactInfo;
import com.pridavik.bar.entity.CustomerManagerInfo;
import com.pridavik.bar.entity.FavouriteBarEventsInfo;
import com.pridavik.bar.entity.FavouriteBarInfo;
import com.pridavik.bar.entity.FriendsInfo;
import com.pridavik.bar.entity.Order;
import com.pridavik.bar.entity.OrderDetailInfo;
import com.pridavik.bar.entity.OrderInfo;
import com.pridavik.bar.entity.RefundInfo;
import com.pridavik.bar.entity.SaleInfo;
import com.pridavik.bar.entity.SeatInfo;
import com.pridavik.bar.entity.UpdateAppInfo;
import com.pridavik.bar.entity.User;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.entity.UserInfo;
import com.pridavik.bar.entity.WineInfo;
import com.pridavik.bar.http.net.HttpConnectionUtils;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务端通讯命令支持类
 * 
 */
public class RequestCommand {
	/**
	 * Shared instance created on demand. It is the only field, and no request method reads it, so
	 * per-call state lives only in each new HttpConnectionUtils.
	 */
	private static RequestCommand _requestCommand = null;

	/**
	 * Returns the shared instance. The first call creates it, and later calls hand back that same
	 * object.
	 */
	public static RequestCommand getInstance() {
		if (_requestCommand == null) {
			_requestCommand = new RequestCommand();
		}
		return _requestCommand;
	}

	public void cancelRequest() {
	}

	/**
	 * Joins the endpoint path straight onto ServerUrls.baseUrl with no separator, so any slash
	 * between them has to come from baseUrl or the path. With method "memberApi/login" the result
	 * is baseUrl followed directly by "memberApi/login". A path may also carry its own query
	 * string, as requestBarDetail shows.
	 */
	private String getUrl(String method) {
		StringBuilder builder = new StringBuilder();

		builder.append(ServerUrls.baseUrl);
		builder.append(method);
		return builder.toString();
	}

	/**
	 * Returns the list to send. With isNeedLogin false it returns paramList untouched, even if
	 * null. With it true, a null list is replaced by a new one, and five login entries are
	 * appended only when a context is given and the current user has a non-empty username. Without
	 * a signed-in user the list comes back without those entries, and the request still goes out.
	 */
	private synchronized List<NameValuePair> dealLoginedLogin(Context context,
			boolean isNeedLogin, List<NameValuePair> paramList) {
		if (isNeedLogin) {
			// The entries are appended to the caller's own list object when one is given. Passing
			// the same list into two requests therefore sends the login entries twice in the
			// second.
			if (paramList == null) {
				paramList = new ArrayList<NameValuePair>();
			}

			// /////构造公用参数

			User user = null;
			long stamp;
			String pwd;
			if (context != null
					&& ZooApplication.getInstance().getCurrentUser() != null
					&& StringUtils2.isNotEmpty(ZooApplication.getInstance()
							.getCurrentUser().getUsername())) {
				user = ZooApplication.getInstance().getCurrentUser();
				// One clock read feeds both the stamp entry and the signed input, so the two
				// always match. A second read taken for the signature could differ by a
				// millisecond.
				stamp = System.currentTimeMillis();
				// The password comes from stored preferences rather than from the User object. It
				// is sent both as its own entry and as part of the signature input.
				pwd = AppPrefs.getUserPwd(context);
				paramList.add(new BasicNameValuePair("memberId", user.getId()));
				paramList.add(new BasicNameValuePair("username", user
						.getUsername()));
				paramList.add(new BasicNameValuePair("password", pwd));
				paramList.add(new BasicNameValuePair("stamp", stamp + ""));
				// The signature input is the stamp as text, then the username, then the password,
				// in that order. With stamp 12345 the array is {"12345", username, pwd}. Changing
				// the order or the text form of the stamp changes what generateSign receives.
				paramList
						.add(new BasicNameValuePair("secret", CommonUtil
								.generateSign(new String[] { stamp + "",
										user.getUsername(), pwd })));
			}
		}
		// Callers must use this return value rather than their own reference, because a null input
		// is replaced by a new list here.
		return paramList;
	}

	/**
	 * 获取主页数据
	 * 
	 * @param context
	 * @param handler
	 */
	public void requestHomeData(Context context, Handler handler,
			List<NameValuePair> paramList) {
		// The command code is what the Handler receives with the reply, and it is the only thing
		// marking the reply as home data.
		final int commandCode = CommandKeys.HOME_DATA;
		String url = getUrl("providerApi/providerList");

		String tag = "";
		// Sent without login entries. paramList is passed exactly as given and may be null.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BarInfo.class, 1, tag);

	}

	/**
	 * 获取酒吧详细信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param barId
	 * @param isNeedLogin
	 */
	public void requestBarDetail(Context context, Handler handler,
			List<NameValuePair> paramList, String barId, boolean isNeedLogin) {
		// Login entries are added before the URL is built. Their presence depends on both the flag
		// and a signed-in user.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.BAR_DETAIL;
		// barId goes into the query string by plain concatenation, with no encoding. A null barId
		// becomes the text "null". The login entries and caller parameters are passed to get
		// separately from this URL.
		String url = getUrl("providerApi/providerInfo?id=" + barId);
		String tag = "";
		// Uses get rather than post, as do the seat, wine list, customer manager and voucher
		// requests.
		new HttpConnectionUtils(handler).get(context, url, commandCode,
				paramList, BarDetail.class, 1, tag);
	}

	/**
	 * 获取酒吧座位图片
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestBarSeat(Context context, Handler handler,
			List<NameValuePair> paramList) {
		// Seat request with no login step. Any bar identifier has to be supplied by the caller in
		// paramList.
		final int commandCode = CommandKeys.BAR_SEAT;
		String url = getUrl("seatApi/seatList");

		String tag = "";
		new HttpConnectionUtils(handler).get(context, url, commandCode,
				paramList, SeatInfo.class, 1, tag);

	}

	/**
	 * 获取酒单
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestBarWine(Context context, Handler handler,
			List<NameValuePair> paramList) {
		// Wine list request with no login step. The reply is parsed as WineInfo.
		final int commandCode = CommandKeys.BAR_WINE;
		String url = getUrl("productApi/categoryList");

		String tag = "";
		new HttpConnectionUtils(handler).get(context, url, commandCode,
				paramList, WineInfo.class, 1, tag);

	}

	/**
	 * 获取客户经理
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestBarCustomerManager(Context context, Handler handler,
			List<NameValuePair> paramList) {
		// Customer manager list, fetched by get without login entries.
		final int commandCode = CommandKeys.BAR_CUSTOMER_MANAGER;
		String url = getUrl("memberApi/memberManagerList");
		String tag = "";
		new HttpConnectionUtils(handler).get(context, url, commandCode,
				paramList, CustomerManagerInfo.class, 1, tag);

	}

	/**
	 * 预定提交接口
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestBarOrderSubmit(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		// After the login step, the order submission is posted and its reply is parsed as an
		// Order, unlike the list and detail requests around it.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.BAR_ORDER_SUBMIT;
		String url = getUrl("orderApi/newOrder");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, Order.class, 1, tag);

	}

	/**
	 * 我的代金券
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestSaleTicket(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		// The voucher list is fetched by get, so with isNeedLogin true the login entries are
		// handed to get together with the other parameters.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.SALE_TICKET;
		String url = getUrl("memberApi/myEnvelopeList");

		String tag = "";
		new HttpConnectionUtils(handler).get(context, url, commandCode,
				paramList, SaleInfo.class, 1, tag);

	}

	// ////////活动列表/////////////////

	/**
	 * 获取活动数据
	 * 
	 * @param context
	 * @param handler
	 */
	public void requestEventData(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.EVENT_DATA;
		String url = getUrl("activityApi/activityList");

		String tag = "";
		// The event list goes out without login entries, and its reply is parsed as BarEventsInfo.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BarEventsInfo.class, 1, tag);
	}

	/**
	 * 获取活动详细数据
	 * 
	 * @param context
	 * @param handler
	 */
	public void requestEventDetail(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		// Event detail can carry login entries, unlike the event list above. Both are posted to
		// activityApi.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);

		final int commandCode = CommandKeys.EVENT_DETAIL;
		String url = getUrl("activityApi/activityInfo");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BarEventsDetailInfo.class, 1, tag);
	}

	/**
	 * 获取我的活动数据
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestMyEvents(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.MY_EVENTS;
		String url = getUrl("memberApi/myactivityList");

		String tag = "";
		// Parses the same BarEventsInfo type as requestEventData, so a Handler shared by both
		// screens can tell the replies apart only by MY_EVENTS versus EVENT_DATA.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BarEventsInfo.class, 1, tag);

	}

	/**
	 * 获取我收藏的酒吧数据
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestMyFavouriteBar(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.MY_FAVOURITE_BAR;
		// Same path as requestMyFavouriteEvents. Only the command code and the reply class differ,
		// so which kind of favourites the server returns depends on what the caller puts in
		// paramList.
		String url = getUrl("memberApi/myCollectList");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, FavouriteBarInfo.class, 1, tag);

	}

	/**
	 * 获取我收藏的活动
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestMyFavouriteEvents(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.MY_FAVOURITE_EVENTS;
		// Shares memberApi/myCollectList with requestMyFavouriteBar but parses the reply as
		// FavouriteBarEventsInfo.
		String url = getUrl("memberApi/myCollectList");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, FavouriteBarEventsInfo.class, 1, tag);

	}

	/**
	 * 活动收藏用户
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestFavouriteEvents(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.FAVOURITE_EVENTS;
		// Posts to activityApi/activityCollect and reads the list of collecting users as
		// CollectUserInfo.
		String url = getUrl("activityApi/activityCollect");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, CollectUserInfo.class, 1, tag);

	}

	/**
	 * 获取好友收藏的活动数据
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestFriendsFavouriteEvents(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.FRIENDS_FAVOURITE_EVENTS;
		// This path sits under memberApi, while requestFavouriteEvents posts to
		// activityApi/activityCollect. Replies parse as FavouriteBarEventsInfo, the same class as
		// the caller's own favourite events.
		String url = getUrl("memberApi/activityCollect");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, FavouriteBarEventsInfo.class, 1, tag);

	}

	/**
	 * 获取客户经理的客户订单信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestCustomerOrder(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CUSTOMER_ORDER;
		// Reads the reply as OrderInfo, the same class requestOrderData uses. Only the path and
		// the command code tell the two apart.
		String url = getUrl("memberSalesApi/salesOrder");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, OrderInfo.class, 1, tag);

	}

	/**
	 * 获取客户经理的客户订单详情
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestCustomerOrderDetail(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CUSTOMER_ORDER_DETAIL;
		// Reads the reply as OrderDetailInfo, the same class requestOrderDetail uses, under a
		// separate command code.
		String url = getUrl("memberSalesApi/orderInfo");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, OrderDetailInfo.class, 1, tag);

	}

	/**
	 * 确认消费
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestConfirmCustomerOrder(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CONFIRM_CUSTOMER_ORDER;
		String url = getUrl("memberSalesApi/orderConsume");

		String tag = "";
		// This and the other action-only requests parse replies as the plain BaseEntity, with no
		// request-specific fields.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 添加收藏
	 */
	public void requestFavourite(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.FAVOURITE;
		String url = getUrl("memberApi/saveCollect");

		String tag = "";
		// Add and cancel favourite differ only in path and command code. Item identifiers are not
		// added here, so they have to come in paramList.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 取消收藏
	 */
	public void requestCancelFavourite(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CANCEL_FAVOURITE;
		String url = getUrl("memberApi/cancelCollect");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 通过列表来查找好友
	 */
	public void requestSearchFriends(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.SEARCH_FRIENDS;
		// Friend search posts the caller's criteria plus any login entries, and parses the reply
		// as FriendsInfo.
		String url = getUrl("memberApi/searchMember");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, FriendsInfo.class, 1, tag);

	}

	/**
	 * 修改我的资料
	 * 
	 * @param context
	 * @param handler
	 * @param filepathList
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestAlterUserDetail(Context context, Handler handler,
			List<String> filepathList, List<NameValuePair> paramList,
			boolean isNeedLogin) {
		// Files and parameters go together through uploadList. The overload below sends the same
		// ALTER_USER_DETAIL command without files, so a Handler sees one code for both.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ALTER_USER_DETAIL;
		String url = getUrl("memberApi/editinfo");

		String tag = "";
		new HttpConnectionUtils(handler).uploadList(context, url, commandCode,
				filepathList, paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 修改我的资料
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestAlterUserDetail(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ALTER_USER_DETAIL;
		String url = getUrl("memberApi/editinfo");

		String tag = "";
		// Profile edit without files is a plain post to the same path, and its reply is also
		// parsed as BaseEntity.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 获取用户详细信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestUserDetail(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.USER_DETAIL;
		String url = getUrl("memberApi/memberInfo");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, UserDetailInfo.class, 1, tag);

	}

	/**
	 * 获取用户详细信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserDetail(Context context, Handler handler,
			List<NameValuePair> paramList) {
		// Uses USER_DETAIL_WITHOUT_LOGIN, so this lookup without login entries is reported apart
		// from requestUserDetail with login, even though both post to memberApi/memberInfo.
		final int commandCode = CommandKeys.USER_DETAIL_WITHOUT_LOGIN;
		String url = getUrl("memberApi/memberInfo");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, UserDetailInfo.class, 1, tag);

	}

	/**
	 * 修改好友备注
	 */
	public void requestFriendsRemarks(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.FRIENDS_REMARKS;
		// Remark update and friend deletion are both plain posts whose replies parse as
		// BaseEntity. The friend's identifiers come only from paramList.
		String url = getUrl("memberApi/updateRemark");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 删除好友
	 */
	public void requestDeleteFriends(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.DELETE_FRIENDS;
		String url = getUrl("memberApi/deleteRemark");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 上传用户头像
	 * 
	 * @param context
	 * @param handler
	 * @param filepath
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestUserIcon(Context context, Handler handler,
			String filepath, List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.USER_ICON;
		String url = getUrl("memberApi/uploadHead");

		String tag = "";
		// A single file path goes to upload, while requestAlterUserDetail and requestComment pass
		// a list of paths to uploadList.
		new HttpConnectionUtils(handler).upload(context, url, commandCode,
				filepath, paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 上传用户照片
	 * 
	 * @param context
	 * @param handler
	 * @param filepath
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestUploadUserPhoto(Context context, Handler handler,
			String filepath, List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.UPLOAD_USER_PHOTO;
		// Photo upload goes through the same single-file upload call as the avatar, under its own
		// path and command code.
		String url = getUrl("memberApi/saveMemberImage");

		String tag = "";
		new HttpConnectionUtils(handler).upload(context, url, commandCode,
				filepath, paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 删除用户照片
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestDeleteUserPhoto(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.DELETE_USER_PHOTO;
		String url = getUrl("memberApi/deleteMemberImage");

		String tag = "";
		// Photo deletion is a plain post. Which photo to delete has to be named in paramList.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 支付返回结果
	 * 
	 * @param context
	 * @param handler
	 * @param schemeJson
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestPayOrder(Context context, Handler handler,
			String schemeJson, List<NameValuePair> paramList,
			boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.PAY_ORDER;
		String url = getUrl("memberApi/editinfo");

		String tag = "";
		// Sends schemeJson as a JSON body alongside the parameters. It is the only request here
		// passing 3 instead of 1 as the argument before the tag, and it shares PAY_ORDER with the
		// overload below, so the Handler receives both replies under the same code.
		new HttpConnectionUtils(handler).json(context, url, commandCode,
				schemeJson, paramList, BaseEntity.class, 3, tag);

	}

	/**
	 * 支付
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestPayOrder(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.PAY_ORDER;
		// Creates a charge and parses the reply as ChargeInfo, after the usual login step.
		String url = getUrl("chargeApi/createCharge");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, ChargeInfo.class, 1, tag);

	}

	/**
	 * 获取订单信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestOrderData(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ORDER_DATA;
		String url = getUrl("orderApi/orderList");

		String tag = "";
		// The order list is posted with any login entries, and its reply is parsed as OrderInfo.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, OrderInfo.class, 1, tag);

	}

	/**
	 * 获取订单详情
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestOrderDetail(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ORDER_DETAIL;
		String url = getUrl("orderApi/orderInfo");

		String tag = "";
		// Order detail replies parse as OrderDetailInfo under the ORDER_DETAIL code.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, OrderDetailInfo.class, 1, tag);

	}

	/**
	 * 订单取消
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestOrderCancel(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ORDER_CANCEL;
		String url = getUrl("orderApi/cancelOrder");

		String tag = "";
		// Cancelling an order returns only a BaseEntity, so any changed order state has to be
		// fetched again by another request.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 退款
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestRefund(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.REFUND;
		// Refund goes through chargeApi and reads RefundInfo. requestOrderRefundOrder is a
		// separate call, to orderApi/refundOrder.
		String url = getUrl("chargeApi/refunds");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, RefundInfo.class, 1, tag);

	}

	/**
	 * 发送退款申请后调用
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestOrderRefundOrder(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.ORDER_REFUND_ORDER;
		String url = getUrl("orderApi/refundOrder");

		String tag = "";
		// Posted under ORDER_REFUND_ORDER, and its reply parses as BaseEntity rather than
		// RefundInfo.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 提交评论
	 * 
	 * @param context
	 * @param handler
	 * @param fileList
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestComment(Context context, Handler handler,
			List<String> fileList, List<NameValuePair> paramList,
			boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.COMMENT;
		String url = getUrl("commentApi/saveComment");

		String tag = "";
		// Comment text and the image paths in fileList go through uploadList in one request.
		new HttpConnectionUtils(handler).uploadList(context, url, commandCode,
				fileList, paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 根据酒吧id获取评论信息
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestCommentList(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.COMMENT_LIST;
		// The comment list is fetched without login entries and parsed as CommentInfo.
		String url = getUrl("commentApi/commentList");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, CommentInfo.class, 1, tag);

	}

	/**
	 * 获取用户联系人列表
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestContactInfo(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CONTACT_INFO;
		// Same path and reply class as requestContactListByUsers. The two differ only in command
		// code, so the Handler decides how each reply is used.
		String url = getUrl("memberApi/memberInfoList");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, ContactInfo.class, 1, tag);

	}

	/**
	 * 获取用户联系人列表
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestContactListByUsers(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CONTACT_LIST_BY_USERS;
		// Shares memberApi/memberInfoList and ContactInfo with requestContactInfo, under
		// CONTACT_LIST_BY_USERS.
		String url = getUrl("memberApi/memberInfoList");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, ContactInfo.class, 1, tag);

	}

	/**
	 * 获取用户联系人列表
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestContact(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.CONTACT;
		// Friend list path. Its reply is parsed as ContactInfo, like the two member-info lookups
		// above.
		String url = getUrl("memberApi/memberFriendList");
		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, ContactInfo.class, 1, tag);

	}

	/**
	 * 演员首页列表
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestActorList(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.ACTOR_LIST;
		// This path has no API prefix, unlike most paths here, and the reply is read only as
		// BaseEntity.
		String url = getUrl("actor_index");
		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 获取验证码
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserCode(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.USER_CODE;
		// Sent without login entries, as are register, login and both password requests, so
		// everything the server needs comes from paramList.
		String url = getUrl("memberApi/sendSms");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, CodeInfo.class, 1, tag);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserRegister(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.USER_REGISTER;
		String url = getUrl("memberApi/registerMember");

		String tag = "";
		// The register reply is parsed as User, while the login reply below is parsed as UserInfo.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, User.class, 1, tag);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserLogin(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.USER_LOGIN;
		String url = getUrl("memberApi/login");
		String tag = "";
		// The login reply lands in the Handler as UserInfo. Storing the user and password happens
		// outside this class.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, UserInfo.class, 1, tag);

	}

	/**
	 * 获取密码
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserGetPwd(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.USER_GET_PWD;
		// This path also has no API prefix, and the reply is read as BaseEntity.
		String url = getUrl("user_getpassword");
		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 更新密码
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUserUpdatePwd(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.USER_UPDATE_PWD;
		// Sent without login entries, so any identifying values for the password change have to be
		// in paramList.
		String url = getUrl("memberApi/updatePassword");
		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 更新软件
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestUpdateApp(Context context, Handler handler,
			List<NameValuePair> paramList) {
		final int commandCode = CommandKeys.UPDATE_APP;
		String url = getUrl("clientApi/clientInfo");
		String tag = "";
		// The app update check parses the reply as UpdateAppInfo and adds no login entries.
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, UpdateAppInfo.class, 1, tag);

	}

	/**
	 * 投诉建议
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 * @param isNeedLogin
	 */
	public void requestComplainAdvice(Context context, Handler handler,
			List<NameValuePair> paramList, boolean isNeedLogin) {
		// Suggestions can carry login entries when isNeedLogin is true. Without a signed-in user
		// they are sent without them.
		paramList = dealLoginedLogin(context, isNeedLogin, paramList);
		final int commandCode = CommandKeys.COMPLAIN_ADVICE;
		String url = getUrl("clientApi/suggestion");

		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

	/**
	 * 日志
	 * 
	 * @param context
	 * @param handler
	 * @param paramList
	 */
	public void requestErrorLog(Context context, HttpHandler handler,
			ArrayList<NameValuePair> paramList) {
		// Takes an HttpHandler and an ArrayList rather than the Handler and List of the other
		// methods, and adds no login entries.
		final int commandCode = CommandKeys.ERROR_LOG;
		String url = getUrl("clientApi/errorInfo");
		String tag = "";
		new HttpConnectionUtils(handler).post(context, url, commandCode,
				paramList, BaseEntity.class, 1, tag);

	}

}
