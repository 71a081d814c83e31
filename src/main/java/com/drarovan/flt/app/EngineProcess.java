package com.drarovan.flt.app;

import com.drarovan.flt.prefs.EnginePreferences;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import unnamed.BooleanValue;
import unnamed.Debug;

/**
 * The audio engine, a process of its own: the program at {@link MainApplication#getEngineExecutable()},
 * started with its log file and the folder for its crash dump, and ended at quit. Its input closing ends it; the
 * engine preferences connected to it send it their settings and the notes played, as lines of its input.
 */
final class EngineProcess {

	private final MainApplication application;
	private final BooleanValue runningState = new BooleanValue(false);
	private Process process;
	private Process terminating;

	EngineProcess(final MainApplication application) {
		this.application = application;
	}

	synchronized void launch() {
		if (process != null && process.isAlive()) {
			return;
		}
		final File log = application.getEngineLogFile();
		log.getParentFile().mkdirs();
		try {
			process = new ProcessBuilder(application.getEngineExecutable().getPath(), log.getPath(), application.getEngineDirectory().getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
		} catch (IOException e) {
			Debug.LOG.exception("Could not start the audio engine " + application.getEngineExecutable(), e);
			return;
		}
		runningState.setBoolValue(true);
		Debug.LOG.info("Audio engine started: process " + process.pid());
		final Process started = process;
		if (application.getEnginePreferences() != null) {
			application.getEnginePreferences().connect(started);
		}
		started.onExit().thenRun(() -> {
			Debug.LOG.info("Audio engine process " + started.pid() + " ended with " + started.exitValue());
			application.invokeLater(() -> {
				runningState.setBoolValue(false);
				if (!isTerminating(started)) {
					Debug.LOG.error("The audio engine crashed; its crash dump: " + application.findEngineCrashDump());
					application.writeCrashReport();
				}
			});
		});
	}

	/** Ends the engine and waits for it (at most five seconds, then it is killed). */
	synchronized void terminate() {
		if (process == null) {
			return;
		}
		terminating = process;
		try {
			process.getOutputStream().close();
			if (!process.waitFor(5, TimeUnit.SECONDS)) {
				process.destroyForcibly().waitFor();
			}
		} catch (IOException e) {
			process.destroyForcibly();
		} catch (InterruptedException e) {
			process.destroyForcibly();
			Thread.currentThread().interrupt();
		}
		process = null;
		runningState.setBoolValue(false);
	}

	/** Connects the engine preferences made after the engine started to its process. */
	synchronized void connect(final EnginePreferences preferences) {
		if (process != null) {
			preferences.connect(process);
		}
	}

	/** Whether the process ended because it was told to; else it crashed. */
	private synchronized boolean isTerminating(final Process ended) {
		return terminating == ended;
	}

	BooleanValue getRunningState() {
		return runningState;
	}
}
