package com.drarovan.flt.prefs;

import unnamed.Debug;

/**
 * The settings the audio engine process runs with: its executables, the audio driver and the
 * number of processing threads. The engine itself and the connection to it are not in this build
 * of the program: nothing connects, so {@link #isConnected()} is false.
 */
public class EnginePreferences {

	private final String enginePath;
	private final String engine64Path;
	private String driverName;
	private int threadCount;
	private int index;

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

	/** Whether an audio engine is connected: never in this build, which has no engine to connect to. */
	public boolean isConnected() {
		return false;
	}

	/** Asks the connected engine to crash, as a test of engine crash handling. */
	public void crashEngine() {
		Debug.LOG.error("No audio engine is connected (" + enginePath + ", " + engine64Path + "): there is no engine to crash");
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
}
