package unnamed;

/** The colours a device view is painted in. */
public class DeviceViewStyle {

	private final Color background;

	public DeviceViewStyle(final Color background) {
		this.background = background;
	}

	public Color getBackground() {
		return background;
	}
}
