/*
 * Starts a command in a directory, collects both of its output streams as UTF-8 text and waits for
 * its exit code.
 */
package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/** Runs a process to its end. */
public final class Processes {

	private Processes() {
	}

	public static ProcessResult run(final String[] command, final File directory) throws ProcessException {
		try {
			final Process process = new ProcessBuilder(command).directory(directory).start();
			// Standard error drains on another thread while this one reads standard output;
			// reading one after the other could stall once the process fills the pipe nobody
			// reads.
			final CompletableFuture<byte[]> errors = CompletableFuture.supplyAsync(() -> {
				try {
					return process.getErrorStream().readAllBytes();
				} catch (final IOException e) {
					return new byte[0];
				}
			});
			final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return new ProcessResult(process.waitFor(), output, new String(errors.join(), StandardCharsets.UTF_8));
		} catch (final IOException | InterruptedException e) {
			// Start failures and interrupts both become a ProcessException naming the command's
			// first element.
			throw new ProcessException("Could not run " + command[0], e);
		}
	}
}
