package com.drarovan.flt.app;

import unnamed.CommandHandler;
import unnamed.Debug;
import unnamed.MainController;

/**
 * Takes the command server's "controller ..." commands for the main controller. MainController
 * takes no commands yet, so they are refused with an error reply and logged.
 */
public class ControllerCommandHandler implements CommandHandler {

	public ControllerCommandHandler(final MainController controller) {
		// Kept by nothing until MainController offers a way to carry out a command
	}

	@Override
	public String handleCommand(final String command) {
		if (!command.startsWith("controller ")) {
			return null;
		}
		Debug.LOG.info("Controller command refused, the controller takes no commands yet: " + command);
		return "error the controller takes no commands yet";
	}
}
