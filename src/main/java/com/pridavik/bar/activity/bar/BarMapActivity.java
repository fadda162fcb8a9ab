/*
 * Shows a map that follows the device's position and lets the user confirm it as the bar location.
 * onCreate builds the title bar, map view and SDK error receiver, creates the LocationClient, sets
 * its options and starts it; onPause, onResume and onDestroy stop or restart the client and
 * forward the lifecycle to the MapView. Each fix reaches LocationListener, which draws one marker
 * at the converted point and stores the raw fix in the static lastLocation. The title bar's
 * confirm button calls sendLocation, which hands that fix back to the caller as result extras.
 */
package com.pridavik.bar.activity.bar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.command.AppConstants;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.dialog.CircleProgressDialog;

public class BarMapActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays null until initTitleViews runs, so getAllViews and the start call at the end of
	 * onCreate depend on onCreate calling initTitleViews before them.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationListener();

	/**
	 * BroadcastReceiver for the Baidu map SDK error broadcasts
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only the network error action shows this message; the permission action shows a
			// different string.
			String s = getResources().getString(R.string.Network_error);

			// These strings must match the two actions added to the filter in initTitleBar, or the
			// receiver never fires.
			if (action.equals("permission check error")) {
				ToastUtils.show(context, getResources().getString(R.string.please_check));
			} else if (action.equals("network error")) {
				ToastUtils.show(context, s);
			}
		}
	}
	
	private MapView mapView;
	private BaiduMap baiduMap;
	
	private BaiduSDKReceiver sdkReceiver;
	
	/**
	 * Static, so it outlives one activity instance; onPause resets it to null, so after coming
	 * back from the background a confirm fails until a new fix arrives.
	 */
	static BDLocation lastLocation = null;
	private ImageButton locationButton;
	private CircleProgressDialog progressDialog2;
	
	/**
	 * After a fix, latitude and longitude hold the converted map coordinates that
	 * moveToCurrentLocation pans to; before any fix they are 0.0.
	 */
	private double latitude;
	private double longitude;
	
	/**
	 * True until the first fix has centered the map once.
	 */
	private boolean isFirstLocation = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before setContentView, since the inflated layout contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_bar_map);
        initTitleBar();
        initTitleViews();
        getAllViews();
		// Starts tracking; fixes arrive at locationListener, which was registered in
		// initTitleViews.
		locationClient.start();
    }
    
    private void initTitleBar() {
    	setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.bar_loaction));
		setNextButtonVisible(true);
		setNextButtonText(activity.getString(R.string.ok));
		setNextClickListener(new LocationClickListener(this));
		mapView = (MapView) findViewById(R.id.activity_bar_map_bmapView);
		baiduMap = mapView.getMap();
		// Starting zoom level 15, used until the first fix zooms to 17.
		MapStatusUpdate mapZoom = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(mapZoom);
        mapView.setLongClickable(true);
        locationButton = (ImageButton) findViewById(R.id.activity_bar_map_location_ibtn);
        locationButton.setOnClickListener(this);
        
        // 注册  2个广播, 百度地图 组件的错误消息回调
     	IntentFilter iFilter = new IntentFilter();
     	iFilter.addAction("permission check error");
     	iFilter.addAction("network error");
     	sdkReceiver = new BaiduSDKReceiver();
     	// Unregistered in onDestroy.
     	registerReceiver(sdkReceiver, iFilter);
     	
     	// The dialog stays up until the first non-null fix, or until onPause or onDestroy
     	// dismisses it.
     	progressDialog2 = CircleProgressDialog.getInstance(activity);
    	progressDialog2.setMessage(activity.getString(R.string.Making_sure_your_location));
        progressDialog2.show();
	}
	
    private void initTitleViews() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数
	}
    
    private void getAllViews() {
		LocationClientOption option = new LocationClientOption();
		// Fixes come back in gcj02, and these raw values are what sendLocation returns.
		option.setCoorType("gcj02");
		option.setAddrType("all");
		// 30 * 1000 ms, so a new fix is requested every 30 seconds.
		option.setScanSpan(30 * 1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		locationClient.setLocOption(option);
	}
    
    @Override
	protected void onPause() {
		if (progressDialog2 != null) { progressDialog2.dismiss(); }
		//在activity执行onPause时执行mapView. onPause (),实现地图生命周期管理
		mapView.onPause();
		
		if (locationClient != null) { locationClient.stop(); }
		super.onPause();
		// Clearing the static fix makes sendLocation report failure until the restarted client
		// delivers a new one.
		lastLocation = null;
	}
	
	@Override
	protected void onResume() {
		//在 activity 执行onResume 时执行 mapView. onResume (),实现地图生命周期管理
		mapView.onResume();
		
		if (locationClient != null) { locationClient.start(); }
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog2 != null) { progressDialog2.dismiss(); }

		if (locationClient != null) { locationClient.stop(); }
		//在activity执行onDestroy时执行mapView.onDestroy(),实现地图生命周期管理
		mapView.onDestroy();
		
		// Pairs with registerReceiver in initTitleBar.
		unregisterReceiver(sdkReceiver);
		super.onDestroy();
	}
    
    /**
     * With no stored fix the user sees a failure toast and the screen closes with no result set;
     * otherwise the raw gcj02 fix is returned with RESULT_OK.
     */
    public void sendLocation(View view) {
    	Intent i = getIntent();
    	if (lastLocation == null) {
    		ToastUtils.show(activity, activity.getString(R.string.bar_loaction_fail));
        	finish();
    	} else {
    		// Also copied into the shared AppConstants fields, so other code can read it without
    		// the result intent.
    		AppConstants.latitude = lastLocation.getLatitude();
        	AppConstants.longitude = lastLocation.getLongitude();
        	i.putExtra("latitude", lastLocation.getLatitude());
        	i.putExtra("longitude", lastLocation.getLongitude());
        	i.putExtra("address", lastLocation.getAddrStr());
        	// Lets the receiver know which coordinate system the returned latitude and longitude
        	// use.
        	i.putExtra("coorType", lastLocation.getCoorType());
        	setResult(RESULT_OK, i);
        	finish();
        	overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    	}
    }

    /**
     * Runs for every fix; null fixes are ignored, and only non-null ones close the progress dialog
     * and show the confirm button.
     */
    public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (progressDialog2 != null) { progressDialog2.dismiss(); }
				Log.d("map", "On location change received:" + location);
				Log.d("map", "addr:" + location.getAddrStr());
				setNextButtonVisible(true);
				if (lastLocation != null) {
					// Exact double comparison: an identical fix returns early, leaving marker,
					// camera and the trace log untouched.
					if (lastLocation.getLatitude() == location.getLatitude()
							&& lastLocation.getLongitude() == location.getLongitude()) {
						Log.d("map", "same location, skip refresh");
						return;
					}
				}
				
				// 构造定位数据
		        MyLocationData locData = new MyLocationData.Builder()
		            .accuracy(location.getRadius())
		            .latitude(location.getLatitude())
		            .longitude(location.getLongitude()).build();
		        // 设置定位数据
		        baiduMap.setMyLocationData(locData);
		        latitude = location.getLatitude();
		        longitude = location.getLongitude();
		        // The first fix pans to the raw, unconverted point; the zoom-17 animation below
		        // then moves the camera again.
		        if (isFirstLocation) {
		        	MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
					baiduMap.animateMapStatus(update);
					isFirstLocation = false;
				}
				
				// Stored before conversion, so lastLocation keeps gcj02 values while the fields
				// below get map coordinates.
				lastLocation = location;
				
				// Clearing removes the previous marker, so only one marker is on the map at a
				// time.
				baiduMap.clear();
				LatLng ptCenter = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
				CoordinateConverter converter  = new CoordinateConverter();
				converter.coord(ptCenter);  
				// The point is read as COMMON, matching the gcj02 requested in getAllViews, and
				// converted to the map's own coordinates. The marker and the locate-me button use
				// the converted value.
				converter.from(CoordinateConverter.CoordType.COMMON);  
				LatLng desLatLng = converter.convert();  
				// Overwrites the raw values with the converted point that the locate button pans
				// to.
				latitude = desLatLng.latitude;
				longitude = desLatLng.longitude;
				
				// 构建 Marker 图标
		        BitmapDescriptor bitmap = BitmapDescriptorFactory
		            .fromResource(R.drawable.icon_marka);
		        //构建MarkerOption，用于在地图上添加 Marker
		        OverlayOptions option = new MarkerOptions()
		            .position(desLatLng)
		            .icon(bitmap)
		            .zIndex(4)
		            .draggable(true);
		        baiduMap.addOverlay(option);
		        // Zooms to 17, closer than the initial 15, on each new position.
		        MapStatusUpdate mapZoom15 = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17);
				baiduMap.animateMapStatus(mapZoom15);
				 
				// Builds trace text only for the log; nothing is shown to the user.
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
					sb.append("\noperationers : ");// 运营商信息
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
				Log.i("BaiduLocationApiDem", sb.append("\nlocationdescribe : ").toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the locate button is handled; any other id does nothing.
		case R.id.activity_bar_map_location_ibtn:
			moveToCurrentLocation();
			break;

		default:
			break;
		}
	}
	
	private void moveToCurrentLocation() {
		baiduMap = mapView.getMap();
		// Resets zoom to 15 and then pans to the last converted point, which is (0, 0) if no fix
		// has arrived yet.
		MapStatusUpdate mapZoom = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(mapZoom);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		baiduMap.animateMapStatus(update);
	}

}
