package unnamed;

/** What a library device file describes: the device's name and category. */
public class DeviceDescription {

	private final String name;
	private final DeviceCategory category;

	public DeviceDescription(final String name, final DeviceCategory category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public DeviceCategory getCategory() {
		return category;
	}
}
