package com.drarovan.flt.app;

import unnamed.CommandServer;

/** Tells whether a client (a test harness driving the program, say) is connected to the application's command server. */
public class CommandServerHandler {

	private final BaseApplication application;

	public CommandServerHandler(final BaseApplication application) {
		this.application = application;
	}

	public boolean isActive() {
		if (!(application instanceof MainApplication)) {
			return false;
		}
		final CommandServer server = ((MainApplication) application).getServer();
		return server != null && server.isClientConnected();
	}

	public boolean isRunning() {
		return isActive();
	}
}
