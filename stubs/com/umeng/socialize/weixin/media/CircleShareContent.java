package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for UMeng share's CircleShareContent (com.umeng.socialize.weixin.media), a share service that can't
 * be had here.
 */
public class CircleShareContent extends BaseShareContent {
}
