package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which is not served
 * here (it needs the device's radios and Baidu's location server).
 *
 * The location comes from a setting: the SharedPreferences file "baidu_location" with the string
 * keys "latitude", "longitude" and "address". What is missing there falls back to the Java system
 * properties baidu.location.latitude / .longitude / .address, and then to the centre of Shanghai
 * (People's Square, 31.2304, 121.4737). After start() the fix is delivered to every registered
 * listener on the main thread, and again every scanSpan ms while the client runs
 * (a scanSpan below 1000 gives one fix per start), until stop().
 */
public class LocationClient {

	private static final String PREFS_NAME = "baidu_location";
	private static final String DEFAULT_LATITUDE = "31.2304";
	private static final String DEFAULT_LONGITUDE = "121.4737";
	private static final String DEFAULT_ADDRESS = "上海市黄浦区人民广场";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	private BDLocation readLocation() {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(setting(sp, "latitude", DEFAULT_LATITUDE));
		location.longitude = Double.parseDouble(setting(sp, "longitude", DEFAULT_LONGITUDE));
		if (option.isNeedAddress || "all".equals(option.addrType)) {
			location.addrStr = setting(sp, "address", DEFAULT_ADDRESS);
		}
		location.radius = 50f;
		location.locType = BDLocation.TypeNetWorkLocation;
		location.coorType = option.coorType;
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		return location;
	}

	private static String setting(SharedPreferences sp, String key, String def) {
		return sp.getString(key, System.getProperty("baidu.location." + key, def));
	}
}
