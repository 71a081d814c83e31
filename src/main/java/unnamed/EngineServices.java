/*
 * The parts reach through this interface one event channel per subject, the clock, metronome,
 * recorder and looper, six themes, and the audio settings as plain getters.
 */
package unnamed;

/** What the application offers to its parts under this name. */
public interface EngineServices {

	FileEventChannel getFileChannel();

	DeviceEventChannel getDeviceChannel();

	ClipEventChannel getClipChannel();

	TrackEventChannel getTrackChannel();

	SceneEventChannel getSceneChannel();

	TransportEventChannel getTransportChannel();

	MixerEventChannel getMixerChannel();

	AutomationEventChannel getAutomationChannel();

	NoteEventChannel getNoteChannel();

	AudioEventChannel getAudioChannel();

	MidiEventChannel getMidiChannel();

	ModulationEventChannel getModulationChannel();

	ClipLauncherEventChannel getClipLauncherChannel();

	ClockTask getClock();

	Metronome getMetronome();

	Recorder getRecorder();

	Looper getLooper();

	Theme getColorTheme();

	Theme getSoundTheme();

	Theme getPanelTheme();

	Theme getZoomTheme();

	Theme getAccentTheme();

	Theme getTextTheme();

	SampleFormat getBitDepth();

	boolean isExportEnabled();

	int getSampleRate();

	/**
	 * Input and output devices are given as int indexes, not as device objects.
	 */
	int getInputDeviceIndex();

	int getOutputDeviceIndex();

	int getLoopBars();

	boolean isCountInEnabled();

	boolean isLoopEnabled();

	boolean isMuted();

	double getTempo();

	boolean isSolo();

	int getBufferSize();

	/**
	 * The meter scale is a double, and the interface sets no range for it.
	 */
	double getMeterScale();
	void flushBuffer(int i);
	boolean isRecordArmed();
	boolean isMonitoring();
	boolean isInputRouted();
}
