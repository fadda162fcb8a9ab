package com.pridavik.bar.command;

/**
 * 服务端地址
 * 
 * Read from the system property bar.server.url, then the environment variable BAR_SERVER_URL,
 * else the server on this machine. RequestCommand appends method paths such as
 * "providerApi/providerList", so the address ends with "/".
 */
public class ServerUrls {
	public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

	public static String baseUrl = readBaseUrl();

	static String readBaseUrl() {
		String url = System.getProperty("bar.server.url");
		if (url == null || url.trim().length() == 0) {
			url = System.getenv("BAR_SERVER_URL");
		}
		if (url == null || url.trim().length() == 0) {
			return DEFAULT_URL;
		}
		url = url.trim();
		return url.endsWith("/") ? url : url + "/";
	}
}
