/*
 * An immutable record of one finished process: its exit code and the text it wrote to standard
 * output and to standard error, as Processes.run fills it.
 */
package com.drarovan.base.io;

/** What a process printed and its exit code. */
public class ProcessResult {

	private final int exitCode;
	private final String output;
	private final String errorOutput;

	public ProcessResult(final int exitCode, final String output, final String errorOutput) {
		this.exitCode = exitCode;
		this.output = output;
		this.errorOutput = errorOutput;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getOutput() {
		return output;
	}

	public String getErrorOutput() {
		return errorOutput;
	}
}
