package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which is not served here.
 * The stand-in map needs no key check or native engine, so there is nothing to initialize.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
