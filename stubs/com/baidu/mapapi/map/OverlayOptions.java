package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), which is not served
 * here: what BaiduMap.addOverlay takes.
 */
public abstract class OverlayOptions {
}
