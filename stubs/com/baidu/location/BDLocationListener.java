package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which is not
 * served here. Only the callback the app implements.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
