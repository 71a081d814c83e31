package unnamed;

/** What a library device file describes: the device's name, category and the names of its parameters. */
public class DeviceDescription {

	private final String name;
	private final DeviceCategory category;
	private final String[] parameters;

	public DeviceDescription(final String name, final DeviceCategory category) {
		this(name, category, "");
	}

	/** A device whose parameters are named in a list split by commas. */
	public DeviceDescription(final String name, final DeviceCategory category, final String parameters) {
		this.name = name;
		this.category = category;
		this.parameters = parameters.isBlank() ? new String[0] : parameters.trim().split(" *, *");
	}

	public String[] getParameters() {
		return parameters;
	}

	public String getName() {
		return name;
	}

	public DeviceCategory getCategory() {
		return category;
	}
}
