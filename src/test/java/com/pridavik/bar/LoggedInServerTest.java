package com.pridavik.bar;

import android.app.Application;

import com.pridavik.bar.command.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BarServer;

/** The server stand-in on a free loopback port, and a member logged in through the app's start. */
abstract class LoggedInServerTest {

	private BarServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new BarServer();
		server.start(0);
		ServerUrls.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
		EventsScreens.logIn();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
