package com.pridavik.bar;

import com.pridavik.bar.command.ServerUrls;

import org.junit.rules.ExternalResource;

import stubs.server.BarServer;

/** The server stand-in on a free loopback port for each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {

	private BarServer server;

	@Override
	protected void before() throws Exception {
		server = new BarServer();
		server.start(0);
		ServerUrls.baseUrl = server.baseUrl();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public BarServer get() {
		return server;
	}
}
