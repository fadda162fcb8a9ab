package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's QZoneShareContent (com.umeng.socialize.media), a share service that can't be had
 * here.
 */
public class QZoneShareContent extends BaseShareContent {
}
