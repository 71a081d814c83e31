package com.drarovan.flt.app;

import java.util.Arrays;
import java.util.List;

import unnamed.ApplicationRegistry;
import unnamed.CommandHandler;

/**
 * Hands the application's own commands ("open PATH", "bring-to-front", "quit" and the test-crash
 * ones) to MainApplication.handleCommand on the application's event thread, and answers "ok" once
 * the command is queued there.
 */
public class ApplicationCommandHandler implements CommandHandler {

	private static final List COMMANDS = Arrays.asList("bring-to-front", "test-crash", "test-crash-native", "test-audio-engine-crash", "test-audio-engine-audio-thread-crash", "quit");

	@Override
	public String handleCommand(final String command) {
		if (!command.startsWith("open ") && !COMMANDS.contains(command)) {
			return null;
		}
		final MainApplication application = (MainApplication) ApplicationRegistry.getCurrent();
		if (application == null) {
			return "error the application is not running";
		}
		application.invokeLater(() -> application.handleCommand(command));
		return "ok";
	}
}
