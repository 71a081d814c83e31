package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A device's state: a dot, in the first of its colours while the device is on, else in the second. */
public class DeviceStateIcon extends LayoutItem {
	private final Device device;
	private Color[] colors = { Label.TEXT, Color.DEFAULT };

	private DeviceStateIcon(final Device device) {
		this.device = device;
	}

	public static DeviceStateIcon create(final Device device) {
		return new DeviceStateIcon(device);
	}

	public void setColors(final Color[] colors) {
		this.colors = colors;
		repaint();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(device.mixerState().enabled().getBoolValue() ? colors[0] : colors[1]);
		graphics.rectangle(getWidth() / 2 - 2, getHeight() / 2 - 2, 4, 4);
		graphics.fill();
	}
}
