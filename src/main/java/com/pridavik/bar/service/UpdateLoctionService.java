/*
 * Runs Baidu location updates as a started service and publishes each fix into shared static
 * fields. Every start command stops any previous client, then builds a new one with GCJ-02
 * coordinates, full address info, GPS enabled and a 30-second scan interval, and starts it.
 * onDestroy stops the current client. The listener writes latitude and longitude into
 * AppConstants, then logs a description chosen by the location type.
 */
package com.pridavik.bar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.utils.LogUtils;

/**
 * 定位服务
 * 
 */
public class UpdateLoctionService extends Service {

	private Context context;
	public LocationClient locationClient = null;
	/**
	 * The same listener instance is registered on every client created across repeated start
	 * commands.
	 */
	public BDLocationListener locationListener = new LocationChangeListener();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		context = getApplicationContext();

		/*
		 * 百度定位
		 */
		// 声明LocationClient类
		if (locationClient != null)
			locationClient.stop();
		// The previous client is stopped before it is replaced, so repeated start commands leave
		// only the newest client started.
		locationClient = new LocationClient(context);
		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		// 设置坐标类型
		option.setCoorType("gcj02");
		option.setAddrType("all");
		option.setOpenGps(true) ;
		option.setLocationNotify(true) ;
		// The 30000 ms interval asks for a fix every 30 seconds.
		option.setScanSpan(30000);
		// 设置定位参数
		locationClient.setLocOption(option);
		// 启动定位
		locationClient.start();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The client is null when the service is destroyed before any start command ran.
		if (locationClient != null)
			locationClient.stop();
		super.onDestroy();
	}

	/**
	 * 位置改变监听
	 *
	 */
	public class LocationChangeListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored, leaving the last published coordinates in place.
			if (null != location) {
				LogUtils.logDebug("map", "On location change received:" + location);
				LogUtils.logDebug("map", "addr:" + location.getAddrStr());
				// These are written before the type is checked, so a fix reported with an error
				// type still overwrites the shared coordinates.
				AppConstants.latitude = location.getLatitude();
				AppConstants.longitude = location.getLongitude();
				// The text built from here on is only logged.
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				// Each branch adds detail for one location type; a type not listed gets no
				// describe line.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\nheight : ");
					sb.append(location.getAltitude());
					sb.append("\ndirection : ");
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					sb.append("\ndescribe : ");
					sb.append("gps定位成功");

				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					// 运营商信息
					sb.append("\noperationers : ");
					sb.append("\ndescribe : ");
					sb.append("网络定位成功");
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					sb.append("\ndescribe : ");
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb.append("\ndescribe : ");
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
				// The final label is appended with no value after it, so the log ends with that
				// label.
				LogUtils.logInfo("BaiduLocationApiDem", sb.append("\nlocationdescribe : ").toString());// 位置语义化信息
			}
		}
	}
}
