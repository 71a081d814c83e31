package unnamed;

/** The platform the program runs on: the operating system and processor. */
public class PlatformInfo implements DeviceLibrary {

	private final String name;

	private PlatformInfo(final String name) {
		this.name = name;
	}

	public static PlatformInfo current() {
		return new PlatformInfo(System.getProperty("os.name") + " " + System.getProperty("os.arch"));
	}

	@Override
	public String toString() {
		return name;
	}
}
