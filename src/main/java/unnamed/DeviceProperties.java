package unnamed;

/** The properties of a device a file names: its name and kind. */
public class DeviceProperties {

	private final String name;
	private final DeviceType type;

	public DeviceProperties(final String name, final DeviceType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public DeviceType getType() {
		return type;
	}
}
