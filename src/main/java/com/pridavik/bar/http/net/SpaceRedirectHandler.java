package com.pridavik.bar.http.net;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 跳转地址中含空格时先编码为%20，否则按默认方式跳转
 */
@SuppressWarnings("deprecation")
public class SpaceRedirectHandler extends DefaultRedirectHandler {

	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		Header location = response.getFirstHeader("location");
		if (location != null && location.getValue().indexOf(' ') >= 0) {
			response.setHeader("location", location.getValue().trim().replace(" ", "%20"));
		}
		return super.getLocationURI(response, context);
	}
}
