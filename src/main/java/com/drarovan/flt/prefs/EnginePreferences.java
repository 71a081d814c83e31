package com.drarovan.flt.prefs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import unnamed.Debug;

/**
 * The settings the audio engine process runs with: its executables, the sample rate, the buffer size,
 * the audio driver and the number of processing threads, and the connection to the engine process
 * once it runs, to which they go as lines of its input.
 */
public class EnginePreferences {

	private final String enginePath;
	private final String engine64Path;
	private String driverName;
	private int threadCount;
	private int sampleRate;
	private int bufferSize;
	private Process engine;
	private int index;
	private boolean enabled = true;

	private EnginePreferences(final String enginePath, final String engine64Path) {
		this.enginePath = enginePath;
		this.engine64Path = engine64Path;
	}

	/** The engine settings from the user's preferences, with the paths of the engine's executables. */
	public static EnginePreferences create(final UserPreferences preferences, final String enginePath, final String engine64Path) {
		final EnginePreferences engine = new EnginePreferences(enginePath, engine64Path);
		final AudioDriverSettings driver = preferences.getAudioPreferences().getDeviceSettings().getDriverSettings();
		engine.driverName = driver != null ? driver.getDriverName() : null;
		engine.threadCount = preferences.getProcessingSettings().getThreadCount();
		return engine;
	}

	public void setDriverName(final String driverName) {
		this.driverName = driverName;
	}

	public void setThreadCount(final int threadCount) {
		this.threadCount = threadCount;
	}

	public void setSampleRate(final int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setBufferSize(final int bufferSize) {
		this.bufferSize = bufferSize;
	}

	/** Connects to the engine process the application started, which reads its commands from its input, and sends it the settings. */
	public void connect(final Process engine) {
		this.engine = engine;
		send("sample-rate " + sampleRate);
		send("buffer-size " + bufferSize);
		send("driver " + (driverName != null ? driverName : "none"));
		send("threads " + threadCount);
	}

	/** Sends a command line to the connected engine; with none connected, nothing hears it. */
	public void send(final String line) {
		if (!isConnected()) {
			return;
		}
		try {
			engine.getOutputStream().write((line + "\n").getBytes(StandardCharsets.US_ASCII));
			engine.getOutputStream().flush();
		} catch (final IOException e) {
			Debug.LOG.exception("Could not send the audio engine " + line, e);
		}
	}

	/** Whether an audio engine is connected: its process runs. */
	public boolean isConnected() {
		return engine != null && engine.isAlive();
	}

	/** Whether the engine's executable is where the preferences say. */
	public boolean hasEngineLocation() {
		return new File(enginePath).isFile();
	}

	/** Asks the connected engine to crash, as a test of engine crash handling. */
	public void crashEngine() {
		if (!isConnected()) {
			Debug.LOG.error("No audio engine is connected (" + enginePath + ", " + engine64Path + "): there is no engine to crash");
			return;
		}
		send("crash");
	}

	/** The engine's current document index. */
	public void setIndex(final int index) {
		this.index = index;
	}

	/** Whether the engine stays running with no document playing. */
	public boolean isPinned() {
		return false;
	}

	/** Whether the engine plays a document. */
	public boolean isActive() {
		return false;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
