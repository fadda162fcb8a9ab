package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng share's SocializeConfig (com.umeng.socialize.bean), a share service that
 * can't be had here. One config for the process, as in the SDK: it keeps the SSO handlers by
 * their request code so an activity result can reach the one that asked. SIM check, toasts and
 * callback URL are accepted and have nothing to act on.
 */
public class SocializeConfig {

	private static final SocializeConfig CONFIG = new SocializeConfig();

	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public void enableSIMCheck(boolean enable) {
	}

	public void closeToast() {
	}

	public void setSinaCallbackUrl(String url) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequstCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
