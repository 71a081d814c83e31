package unnamed;

/** The view of a device in its track's chain. */
public class DeviceView extends ReusableView {

	private final DeviceKey device;
	private final DeviceViewStyle style;

	public DeviceView(final ViewParent parent, final DeviceKey device, final DeviceViewStyle style) {
		this.device = device;
		this.style = style;
	}

	public void dispose() {
		release();
	}

	public LeafItem getTrack() {
		return device.getTrack();
	}

	public DeviceKey getDevice() {
		return device;
	}
}
