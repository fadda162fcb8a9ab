package com.pridavik.bar;

import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in on a free loopback port, and a member logged in through the app's start. */
abstract class LoggedInServerTest {

	@Rule
	public final ServerRule server = new ServerRule();
	protected Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		EventsScreens.logIn();
	}

}
