package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's QQShareContent (com.umeng.socialize.media), a share service that can't be had
 * here.
 */
public class QQShareContent extends BaseShareContent {
}
