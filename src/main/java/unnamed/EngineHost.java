package unnamed;

/** What the application offers to its parts under this name. */
public interface EngineHost {

	FormatSettings getFormatSettings();

	boolean setMetronomeVolume(double volume);

	boolean isSnapEnabled();

	double getGridResolution();

	boolean isLooping();
	EngineContext getEngineContext();
	DeviceLibrary getDeviceLibrary();
}
