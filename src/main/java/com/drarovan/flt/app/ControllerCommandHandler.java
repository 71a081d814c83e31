package com.drarovan.flt.app;

import unnamed.CommandHandler;
import unnamed.MainController;

/** The command server's handler for the main controller, which takes no commands: it claims none. */
public class ControllerCommandHandler implements CommandHandler {

	private final MainController controller;

	public ControllerCommandHandler(final MainController controller) {
		this.controller = controller;
	}

	@Override
	public String handleCommand(final String command) {
		return null;
	}
}
