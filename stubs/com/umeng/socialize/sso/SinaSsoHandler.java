package com.umeng.socialize.sso;

/**
 * Stand-in for UMeng share's SinaSsoHandler (com.umeng.socialize.sso), a share service that
 * can't be had here.
 */
public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5650);
	}
}
