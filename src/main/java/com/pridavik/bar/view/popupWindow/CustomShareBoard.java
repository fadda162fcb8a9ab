/*
 * Bottom popup of five share targets (WeChat, WeChat Moments, QQ, Qzone, Sina Weibo) built on the
 * Umeng social SDK. Callers fill the share fields through the setters before the user taps. A tap
 * maps the view id to a SHARE_MEDIA value, registers the platform handlers, builds content for
 * that platform from the fields, posts it with a ShareListener and dismisses the board. The
 * controller's share media is replaced on every tap, so only the latest platform's content is set.
 */
package com.pridavik.bar.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.http.image.LocalImageLoader;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener{

	private TextView wechat,wechat_circle,qq,qzone,sina;
	private Resources res;
	Activity mActivity;
	private String mShareAllContent;
	private String mShareContent;
	private String mShareTitle;
	private String mShareUrl;
	private String mShareImageUrl;
	/**
	 * Obtained once per board from the SDK factory; configuration, share content and the post all
	 * go through this object.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@SuppressWarnings("deprecation")
	public CustomShareBoard(Activity act) {
		super(act);
		this.mActivity = act;
		res = act.getResources();
		initView(act);
	}

	/**
	 * Every platform view gets an icon above its text and this board as its click handler before
	 * the view becomes the popup content.
	 */
	private void initView(Context context){
		View v = LayoutInflater.from(context).inflate(R.layout.custom_board, null);
		
		wechat = (TextView)v.findViewById(R.id.wechat);
		wechat_circle = (TextView)v.findViewById(R.id.wechat_circle);
		qq = (TextView)v.findViewById(R.id.qq);
		qzone = (TextView)v.findViewById(R.id.qzone);
		sina = (TextView)v.findViewById(R.id.sina);
		
		setBounds(wechat,R.drawable.umeng_socialize_wechat);
		setBounds(wechat_circle,R.drawable.umeng_socialize_wxcircle);
		setBounds(qq,R.drawable.umeng_socialize_qq_on);
		setBounds(qzone,R.drawable.umeng_socialize_qzone_on);
		setBounds(sina,R.drawable.umeng_socialize_sina_on);
		
		wechat.setOnClickListener(this);
		wechat_circle.setOnClickListener(this);
		qq.setOnClickListener(this);
		qzone.setOnClickListener(this);
		sina.setOnClickListener(this);
		
		setContentView(v);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background lets a focusable PopupWindow close on outside touches and the back
		// key on older Android releases.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so they are set first as a square
	 * of share_item_pic_length; if reading that dimension throws, 50 dp from
	 * CommandKeys.screenDensity is used instead (density 2.0 gives 100 px). A null drawable leaves
	 * the view without an icon.
	 */
	private void setBounds(TextView tv,int id){
		Drawable dra = LocalImageLoader.getInsatnce().getDrawableByID(mActivity,id);
		if(dra != null){
			try {
				dra.setBounds(0, 0, res.getDimensionPixelOffset(R.dimen.share_item_pic_length), res.getDimensionPixelOffset(R.dimen.share_item_pic_length));
			} catch (Exception e) {
				dra.setBounds(0, 0, StringUtils.parseFloatToInt(""+CommandKeys.screenDensity*50.0f), StringUtils.parseFloatToInt(""+CommandKeys.screenDensity*50.0f));
			}
			tv.setCompoundDrawables(null, dra, null, null);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			break;
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		default:
			break;
		}
		// Dismisses after every click, including ids not matched above.
		dismiss();
	}

	/**
	 * Order matters: handlers are registered and this platform's content is set on the controller
	 * before postShare is called.
	 */
	private void performShare(SHARE_MEDIA platform) {
		configPlatforms();
		initContent(platform);
		mController.postShare(mActivity, platform, new ShareListener(this));
	}
	/**
	 * Runs on every tap, so toast and SIM-check settings and the Sina SSO handler are applied
	 * again each time.
	 */
	private void configPlatforms() {
		mController.getConfig().closeToast();
		mController.getConfig().enableSIMCheck(false);
		// 添加新浪SSO授权
		SinaSsoHandler ssoHandler = new SinaSsoHandler();
		ssoHandler.setTargetUrl("http://www.nightlife-app.example");
		mController.getConfig().setSsoHandler(ssoHandler);

		mController.getConfig().setSinaCallbackUrl("http://www.nightlife-app.example");

		// 添加qzone qq
		addQZoneQQPlatform();

		// 添加微信 微信朋友圈
		addWXPlatform();
	}
	/**
	 * Two handlers share one app id and secret; only the second is flagged setToCircle, which
	 * makes it the Moments target.
	 */
	private void addWXPlatform() {
		String appId = CommandKeys.wxAppId;
		String appSecret = CommandKeys.wxAppSecret;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	/**
	 * QQ and Qzone handlers are built from the same app id and key.
	 */
	private void addQZoneQQPlatform() {
		String qqId = CommandKeys.qqAppId;
		String qqKey = CommandKeys.qqAppKey;
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, qqId, qqKey);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, qqId, qqKey);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	/**
	 * WeChat, Moments, QQ and Qzone all get the short text plus title, target URL and image; Sina
	 * instead gets mShareAllContent joined with the URL, with the image passed to its constructor.
	 */
	private void initContent(SHARE_MEDIA platform){
		UMImage image = new UMImage(mActivity, mShareImageUrl);
		String content = null;
		// Text from trimNullToEmpty is capped at 50 characters, e.g. a 120-character text keeps
		// only its first 50.
		if(StringUtils.trimNullToEmpty(mShareContent).length() > 50){
			content = StringUtils.trimNullToEmpty(mShareContent).substring(0, 50);
		}else{
			content = StringUtils.trimNullToEmpty(mShareContent);
		}
		if (platform.equals(SHARE_MEDIA.WEIXIN)) {
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(content);
			weixinContent.setTitle(mShareTitle);
			weixinContent.setTargetUrl(mShareUrl);
			weixinContent.setShareImage(image);
			mController.setShareMedia(weixinContent);
		} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(content);
			circleMedia.setTitle(mShareTitle);
			circleMedia.setShareImage(image);
			circleMedia.setTargetUrl(mShareUrl);
			mController.setShareMedia(circleMedia);
		} else if (platform.equals(SHARE_MEDIA.QQ)) {
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(content);
			qqShareContent.setTitle(mShareTitle);
			qqShareContent.setShareImage(image);
			qqShareContent.setTargetUrl(mShareUrl);
			mController.setShareMedia(qqShareContent);
		} else if (platform.equals(SHARE_MEDIA.QZONE)) {
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(content);
			qzone.setTargetUrl(mShareUrl);
			qzone.setTitle(mShareTitle);
			qzone.setShareImage(image);
			mController.setShareMedia(qzone);
		} else if(platform.equals(SHARE_MEDIA.SINA)) {
			SinaShareContent sinaContent = new SinaShareContent(image);
			String sub = null;
			// shorten the text so that text plus link fit into 130 characters
			if(StringUtils2.isNotEmpty(mShareAllContent)){
				// Over 130 characters with a URL present, the text is cut to 130 minus the URL
				// length and marked "...>>>", e.g. 200 characters with a 30-character URL keep
				// 100. A URL longer than 130 leaves offset 0, so only the marker remains.
				if(mShareAllContent.length() > 130){
					if(StringUtils2.isNotEmpty(mShareUrl)){
						int length = mShareUrl.length();
						int offset = 0;
						int maxLength = 130;
						if(length <= maxLength){
							offset = maxLength - length;
						}
						sub = mShareAllContent.substring(0, offset)+"...>>>";
						// The shortened text replaces the field, so later shares and
						// getmShareAllContent see the cut version.
						mShareAllContent = sub;
					}
				}
			}
			// Concatenation renders a null field as the text null; a full-width space follows the
			// URL.
			sub = mShareAllContent+mShareUrl+"　";
			sinaContent.setShareContent(sub);
			mController.setShareMedia(sinaContent);
		}
	}
	
	
	/**
	 * These fields are read only at tap time in initContent, so they must be set before the user
	 * picks a platform.
	 */
	public String getmShareAllContent() {
		return mShareAllContent;
	}

	public void setmShareAllContent(String mShareAllContent) {
		this.mShareAllContent = mShareAllContent;
	}

	public String getmShareContent() {
		return mShareContent;
	}

	public void setmShareContent(String mShareContent) {
		this.mShareContent = mShareContent;
	}

	public String getmShareTitle() {
		return mShareTitle;
	}

	public void setmShareTitle(String mShareTitle) {
		this.mShareTitle = mShareTitle;
	}

	public String getmShareUrl() {
		return mShareUrl;
	}

	public void setmShareUrl(String mShareUrl) {
		this.mShareUrl = mShareUrl;
	}

	public String getmShareImageUrl() {
		return mShareImageUrl;
	}

	public void setmShareImageUrl(String mShareImageUrl) {
		this.mShareImageUrl = mShareImageUrl;
	}
	
}
